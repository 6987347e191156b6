/*
 * Base for the Robolectric tests: each test gets a fresh server and session, and helpers wait on
 * the main looper, sign a user in and find views by resource name. A test that stops the server
 * midway must put a started one back in the field, because stopServer stops whatever it holds.
 */
package com.privaria.usertraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privaria.usertraffic.app.UserTrafficSDK;
import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.webservice.UserApi;
import com.privaria.usertraffic.server.UserTrafficServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the server stand-in for each test and points the SDK at it, with no one logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected UserTrafficServer server;

    @Before
    public void startServer() throws Exception {
        server = UserTrafficServer.start(0);
        System.setProperty("usertraffic.server", server.getUrl());
        // Gives EmailUtil the application context, which UserApi.checkUsername needs for its
        // network check.
        EmailUtil.init(RuntimeEnvironment.getApplication());
        SessionInfo session = SessionInfo.getInstance();
        // Clearing first keeps a login from an earlier test out; -1 is also what getExchangeMoney
        // answers for an unknown balance.
        session.clearSession();
        session.setBalance(-1);
        // These are the game_id, game_key and game_channel values that ExchangeTest.order signs.
        session.setUserName("game01");
        session.setMobile("key01");
        session.setToken("channel01");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting background work post back. */
    protected static void until(BooleanSupplier done) {
        // Up to 500 rounds with a 20 ms sleep each, about ten seconds plus the work itself before
        // it fails. Idling runs everything posted to the main looper, and the sleep gives
        // background threads time to reach the server.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static void untilToast(String text) {
        // Only the latest toast counts, and a matching toast already shown earlier satisfies the
        // wait at once.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Registers the user at the server and logs in as the SDK's login screen does. */
    protected void signedIn(String name, String email) {
        // The expected codes follow UserApi: 8 registered, 3 bound, 3 logged in. The uuid is empty
        // and the token is the session's channel01.
        assertEquals(8, UserApi.getInstance().registerWithoutEmail(name, "secret1", "", "channel01"));
        if (email != null) {
            assertEquals(3, UserApi.bindEmail(name, email));
        }
        assertEquals(3, UserApi.login(name, "secret1", "channel01"));
        // Checks that the login reached the SDK, not only that the server accepted it.
        assertEquals(name, UserTrafficSDK.getUserName());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, String id) {
        // The unchecked cast lets the caller's variable type decide, so a wrong type fails with
        // ClassCastException where the result is assigned.
        return (T) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(View root, String id) {
        return (T) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
