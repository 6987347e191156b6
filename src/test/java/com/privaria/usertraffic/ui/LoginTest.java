/*
 * Robolectric tests of LoginActivity against the server that ServerTestBase provides. Each test
 * registers users through UserApi, opens the activity from the intent that UserTrafficSDK.Login
 * starts, fills the fields it finds by view name and clicks. It then checks the toasts, the
 * started activities and the LoginCallback calls that follow. The callback appends each call to
 * heard, so one string assertion shows which callbacks ran and in what order, and an empty heard
 * shows that none did.
 */
package com.privaria.usertraffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.usertraffic.ServerTestBase;
import com.privaria.usertraffic.app.LoginCallback;
import com.privaria.usertraffic.app.UserTrafficSDK;
import com.privaria.usertraffic.app.api.ExternalFileStore;
import com.privaria.usertraffic.app.webservice.UserApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends ServerTestBase {
    /**
     * JUnit makes a new test object for each test method, so every test starts with an empty
     * record.
     */
    private final StringBuilder heard = new StringBuilder();
    private final LoginCallback callback = new LoginCallback() {
        public void success() {
            heard.append("success;");
        }

        public void cancle() {
            heard.append("cancel;");
        }
    };

    /**
     * Login only starts an activity, so the started intent is taken from the application's shadow
     * and handed to Robolectric, which builds a LoginActivity with that intent and takes it
     * through its full start-up with setup().
     */
    private LoginActivity open() throws Exception {
        UserTrafficSDK.Login(RuntimeEnvironment.getApplication(), callback);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void login(LoginActivity activity, String name, String password) {
        ((EditText) view(activity, "username")).setText(name);
        ((EditText) view(activity, "password")).setText(password);
        // The fields are set before the click, so the login view acts on the name and password
        // just typed.
        view(activity, "login").performClick();
    }

    @Test
    public void loginRemembersTheNameInTheDropDown() throws Exception {
        UserApi.getInstance().registerWithoutEmail("alice01", "secret1", "", "channel01");
        LoginActivity activity = open();
        login(activity, "alice01", "secret1");
        // The assertions below need the login to have completed and the activity to be closing,
        // and that is the condition given to until.
        until(activity::isFinishing);
        assertEquals("success;", heard.toString());
        assertEquals("alice01", UserTrafficSDK.getUserName());
        // The test expects the logged-in name among the lines that ExternalFileStore reads from
        // info.dat, and the next open to prefill it from there.
        assertTrue(ExternalFileStore.getInstance().readLines("/.17fox/user/", "info.dat").contains("alice01"));

        // A second LoginActivity in the same test shows the remembered name twice: prefilled in
        // the name field, and as row 0 of the account list that the spinner view opens in
        // accountPopup.
        LoginActivity again = open();
        assertEquals("alice01", text(view(again, "username")));
        view(again, "spinner").performClick();
        assertTrue(again.accountPopup.isShowing());
        ListView list = (ListView) again.accountPopup.getContentView();
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("alice01", text(row));
        // The expected colour is the resource named vee_grey, looked up by name with getIdentifier
        // in the activity's package.
        assertEquals(again.getResources().getColor(again.getResources().getIdentifier("vee_grey", "color",
                again.getPackageName())), row.getCurrentTextColor());
    }

    @Test
    public void refusedLoginsSayWhy() throws Exception {
        UserApi.getInstance().registerWithoutEmail("bobby01", "secret1", "", "channel01");
        LoginActivity activity = open();
        // Each refusal is checked by its toast before the next attempt. The cases are a blank
        // name, a wrong password, a three-letter name and, last, a user the server bans only after
        // the earlier attempts.
        login(activity, "  ", "secret1");
        untilToast("用户名或密码不能为空");
        login(activity, "bobby01", "wrong11");
        untilToast("登陆失败");
        login(activity, "bob", "secret1");
        untilToast("帐号长度异常");
        server.ban("bobby01");
        login(activity, "bobby01", "secret1");
        untilToast("帐号被封禁");
        // No refused login may reach the callback, so heard stays empty.
        assertEquals("", heard.toString());
    }

    @Test
    public void linksOpenRecoveryAndSignUpAndBackCancels() throws Exception {
        LoginActivity activity = open();
        // getNextStartedActivity hands back the started intents in turn, so the recovery screen is
        // checked before the sign-up screen.
        view(activity, "forgetpass").performClick();
        assertEquals(FindMyPasswdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view(activity, "sign_in").performClick();
        assertEquals(BaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The back key goes straight to onKeyDown, and the only callback recorded must be the
        // cancel one.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("cancel;", heard.toString());
    }
}
