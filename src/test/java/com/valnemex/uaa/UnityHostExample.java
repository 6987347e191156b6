/*
 * Replays a script of calls against the bridges and prints what each call produced. run starts a
 * UserTrafficServer with port 0, points the usertraffic.server property at it and sets up
 * MainActivity. It then handles each script line in turn: split it on |, find the class and method
 * by reflection, call it, let the main looper and background work settle, then report. heard,
 * lastToast and lastDialog carry over from line to line, so each line reports only what is new
 * since the one before.
 */
package com.valnemex.uaa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.privaria.usertraffic.server.UserTrafficServer;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's part: reads game calls (class|method|arguments…) from the file named by -Dcalls,
 * makes each on the main thread as Unity's scripts would, and prints what Unity heard back, the
 * activity that the call started and the latest toast or dialog. Run it with the README's start
 * command; surefire's default patterns leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        UserTrafficServer server = UserTrafficServer.start(0);
        // The property is set before anything is built, so the server address is already in place
        // for code that reads it.
        System.setProperty("usertraffic.server", server.getUrl());
        Robolectric.buildActivity(MainActivity.class).setup();
        int heard = 0;
        Object lastToast = null;
        Dialog lastDialog = null;
        // Without -Dcalls the script is examples/calls.txt, relative to the working directory.
        // Blank lines and lines starting with # are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The limit of -1 keeps trailing empty arguments. For example, a|b|x| calls method b
            // of class a with two arguments: x and an empty string.
            List<String> parts = Arrays.asList(line.split("\\|", -1));
            System.out.println("> " + line);
            Object returned = call(Class.forName(parts.get(0)), parts.get(1), parts.subList(2, parts.size()));
            // Settling before the log is read gives posted replies time to be logged under this
            // line.
            settle();
            if (returned != null) {
                System.out.println("  returned " + returned);
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
            // heard indexes the Unity log, so only entries added since the previous line are
            // printed.
            for (; heard < logs.size(); heard++) {
                System.out.println("  Unity heard " + logs.get(heard).msg);
            }
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // printed once, at most one per line.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started " + started);
            }
            // Toasts and dialogs are compared by identity with the last ones printed, so one is
            // reported only when it is new.
            if (ShadowToast.getLatestToast() != lastToast) {
                lastToast = ShadowToast.getLatestToast();
                System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
            }
            if (ShadowDialog.getLatestDialog() != lastDialog) {
                lastDialog = ShadowDialog.getLatestDialog();
                System.out.println("  dialog " + lastDialog.getClass().getSimpleName() + (lastDialog.isShowing() ? " showing" : ""));
            }
        }
        server.stop();
    }

    // runs the main looper and gives background work time to post back
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling with 50 ms sleeps give background threads about a second to post
        // back. The final idle runs anything they posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object call(Class<?> type, String name, List<String> args) throws Exception {
        // A class with a public static no-argument getInstance has the method called on that
        // instance. Otherwise target stays null, and the method is invoked as a static one.
        Object target = null;
        try {
            target = type.getMethod("getInstance").invoke(null);
        } catch (NoSuchMethodException e) {
            // a static bridge method
        }
        // The first public method with the right name and argument count is used. Overloads with
        // the same count are not told apart, and getMethods returns methods in no set order.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(method.getParameterTypes()[i], args.get(i));
                }
                return method.invoke(target, values);
            }
        }
        // Nothing matched, so the message names both the method and the argument count that was
        // looked for.
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + args.size() + " arguments");
    }

    /**
     * Only int, long, double and boolean parameters are converted, and any other type, even
     * Integer or float, gets the string itself. Boolean.parseBoolean is true only for true in any
     * case, so 1 becomes false.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == long.class) {
            return Long.parseLong(value);
        } else if (type == double.class) {
            return Double.parseDouble(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }
}
