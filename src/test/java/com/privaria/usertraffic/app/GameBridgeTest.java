/*
 * Drives the SDK calls the game makes (UserTrafficAPIs login and recharge, issued while a
 * MainActivity is open) and checks what the game is told through messages logged under the tag
 * "Unity". heard reads the newest such message with its callback prefix removed. started takes the
 * activity launch the main screen queued, so the test can build that activity from the same
 * intent. The steps must run in order: a cancelled login, a real login, then a recharge.
 */
package com.privaria.usertraffic.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.privaria.usertraffic.ServerTestBase;
import com.privaria.usertraffic.app.webservice.UserApi;
import com.privaria.usertraffic.ui.LoginActivity;
import com.tenpay.android.service.TenpayServiceHelper;
import com.valnemex.uaa.MainActivity;
import com.valnemex.uaa.usertraffic.UserTrafficAPIs;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class GameBridgeTest extends ServerTestBase {

    private static String heard() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Only the newest log item counts; with no log yet the result is "", so equality checks
        // fail instead of throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg.replace("AUU_CALLBACK.onAuuCallback: ", "");
    }

    private static Intent started(MainActivity main) {
        // peekNextStartedActivity leaves the intent queued so the condition can be tested
        // repeatedly; getNextStartedActivity then removes it, so each call consumes exactly one
        // launch.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loginAndRechargeTellTheGame() {
        // The account exists with a bound email before any screen opens, and the credentials typed
        // on the login form must match these.
        UserApi.getInstance().registerWithoutEmail("abel001", "secret1", "", "channel01");
        UserApi.bindEmail("abel001", "abel@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTrafficAPIs.getInstance().login();
        LoginActivity cancelled = Robolectric.buildActivity(LoginActivity.class, started(main)).setup().get();
        // Pressing back on the freshly launched login screen is expected to report loginCancel to
        // the game.
        cancelled.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("loginCancel", heard());

        UserTrafficAPIs.getInstance().login();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(main)).setup().get();
        ((EditText) view(login, "username")).setText("abel001");
        ((EditText) view(login, "password")).setText("secret1");
        view(login, "login").performClick();
        until(() -> heard().equals("loginSuccess"));

        UserTrafficAPIs.getInstance().recharge("game01", "key01", "channel01");
        TrafficMainActivity activity = Robolectric.buildActivity(TrafficMainActivity.class, started(main)).setup().get();
        until(() -> MainScreenTest.shown(activity).getView() != null);
        View recharge = MainScreenTest.shown(activity).getView();
        // The flag is static and shared by every test; the finally block restores it even when a
        // wait fails.
        TenpayServiceHelper.paid = true;
        try {
            view(recharge, "vee_caifutong").performClick();
            ((EditText) view(recharge, "money")).setText("8");
            view(recharge, "vee_ok").performClick();
            // The amount comes back as a double, so a typed "8" is heard as "8.0".
            until(() -> heard().equals("rechargeCallBack#8.0"));
        } finally {
            TenpayServiceHelper.paid = false;
        }
    }
}
