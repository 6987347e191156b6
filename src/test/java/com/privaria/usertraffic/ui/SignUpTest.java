/*
 * Robolectric tests of the three-step sign-up in BaseActivity. Each step is a fragment tagged with
 * its index (0, 1, 2), and the static BaseActivity.currentStep tells which step is current. open
 * builds a fresh activity before every test, step waits until a given step is current and its view
 * exists, and next clicks the shared next button. The tests go through name and password, then
 * email, then the result page. They also check the refusals, going back, leaving for login and
 * what SessionInfo holds afterwards.
 */
package com.privaria.usertraffic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.privaria.usertraffic.ServerTestBase;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.webservice.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends ServerTestBase {
    private BaseActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Tests begin only once the fragment tagged 0 exists, and that is the condition given to
        // until.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("0") != null);
    }

    private View step(int step) {
        // Both parts must hold: the static step number, and a built view for the fragment with the
        // same tag. The lookup that follows then finds a fragment with a view.
        until(() -> BaseActivity.currentStep == step
                && activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(step)).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(step)).getView();
    }

    private void next() {
        // Clearing nextClickTime lets this click through. fastSecondClickIsIgnored shows that a
        // click made soon after the previous one is dropped.
        activity.nextClickTime = 0;
        view(activity, "vee_new_step_next").performClick();
    }

    private void nameAndPassword(String name, String password) {
        ((EditText) view(step(0), "vee_signin_uname")).setText(name);
        ((EditText) view(step(0), "vee_signin_passwd")).setText(password);
        next();
    }

    @Test
    public void threeStepsRegisterBindAndLogIn() {
        nameAndPassword("carol01", "secret1");
        ((EditText) view(step(1), "vee_signin_email")).setText("carol@example.com");
        next();
        View result = step(2);
        until(() -> text(view(result, "vee_signin_email_bind")).contains("carol@example.com"));
        // The result page must show the new name and the bound email. SessionInfo is expected to
        // hold the name as its user id and the email as its session key.
        assertTrue(text(view(result, "vee_signin_result")).contains("carol01"));
        assertEquals("carol01", SessionInfo.getInstance().getUserId());
        assertEquals("carol@example.com", SessionInfo.getInstance().getSessionKey());
        // next on the last step finishes the activity and clears the session's user id.
        next();
        assertTrue(activity.isFinishing());
        assertEquals(null, SessionInfo.getInstance().getUserId());
    }

    @Test
    public void stepOneRules() {
        // An activity that is only created, not resumed, is enough for the empty-name check, and
        // its toast is read at once with no waiting.
        BaseActivity unshown = Robolectric.buildActivity(BaseActivity.class).create().get();
        view(unshown, "vee_new_step_next").performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // Each row is a name, a password and the expected toast. The cases are a three-letter
        // name, a name with a space and !, a five-character name containing @, and passwords of 4
        // and 17 characters. The expected name toasts differ by whether the name contains @, and
        // every case must leave currentStep at 0.
        String[][] refused = {{"abc", "secret1", "用户名长度不符合：非邮箱用户名长度为5-16"},
                {"bad name!", "secret1", "用户名包含特殊字符"}, {"a@b.c", "secret1", "用户名长度不符合：邮箱用户名长度为6-40"},
                {"dave01", "1234", "密码长度不符合"},
                {"dave01", "12345678901234567", "密码长度不符合"}};
        for (String[] c : refused) {
            nameAndPassword(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals(0, BaseActivity.currentStep);
        }
        // A name already on the server gets no toast here. Instead the vee_user_exists view on
        // step 0 becomes visible, and the step stays 0.
        UserApi.getInstance().registerWithoutEmail("taken01", "secret1", "", "channel01");
        nameAndPassword("taken01", "secret1");
        until(() -> view(step(0), "vee_user_exists").getVisibility() == View.VISIBLE);
        assertEquals(0, BaseActivity.currentStep);
    }

    @Test
    public void fastSecondClickIsIgnored() {
        nameAndPassword("erin001", "secret1");
        step(1);
        // Unlike next, this plain click leaves nextClickTime as the previous click set it. The
        // test therefore expects the click to be ignored and the step to remain 1.
        view(activity, "vee_new_step_next").performClick();
        assertEquals(1, BaseActivity.currentStep);
    }

    @Test
    public void backOneStepThenLeaveForLogin() {
        nameAndPassword("frank01", "secret1");
        step(1);
        // Going back to step 0 keeps the typed name. The other button then starts LoginActivity
        // and finishes this activity.
        view(activity, "vee_new_step_last").performClick();
        assertEquals("frank01", text(view(step(0), "vee_signin_uname")));
        view(activity, "vee_last_step_bt").performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registeringWithoutEmailShowsTheBindError() {
        nameAndPassword("grace01", "secret1");
        step(1);
        // next is clicked with the email field still empty, and the user is registered anyway. The
        // result page must show a bind message containing 4, while the name and the session's user
        // id are still set.
        next();
        View result = step(2);
        until(() -> text(view(result, "vee_signin_email_bind")).contains("4"));
        assertTrue(text(view(result, "vee_signin_result")).contains("grace01"));
        assertEquals("grace01", SessionInfo.getInstance().getUserId());
    }
}
