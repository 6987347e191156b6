/*
 * Tests TrafficMainActivity, which hosts one fragment picked by the "default_fragment" extra,
 * along with its header, navigation, customer-service dialling and email binding. open, shown and
 * assertDials are package-level helpers that RechargeTest, SdkTest and GameBridgeTest also use.
 * open builds the screen for a fragment number and waits until it either finishes or has a
 * fragment with a view. shown finds that fragment by the tag "123". assertDials clicks a button
 * and checks the dial intent. fragmentChoice shows that the outcome depends both on the number and
 * on whether the signed-in user has an email.
 */
package com.privaria.usertraffic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.privaria.usertraffic.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainScreenTest extends ServerTestBase {

    static TrafficMainActivity open(int fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficMainActivity.class);
        intent.putExtra("default_fragment", fragment);
        TrafficMainActivity activity = Robolectric.buildActivity(TrafficMainActivity.class, intent).setup().get();
        // The wait accepts either outcome, because numbers the screen rejects finish the activity
        // and never show a fragment, so a view would never appear.
        until(() -> activity.isFinishing() || shown(activity) != null && shown(activity).getView() != null);
        return activity;
    }

    static Fragment shown(TrafficMainActivity activity) {
        // Every fragment the screen shows is expected under the tag "123"; the recharge tests
        // reach their view only through this lookup.
        return activity.getSupportFragmentManager().findFragmentByTag("123");
    }

    static void assertDials(View button) {
        button.performClick();
        // The dial is read from the application-wide started-activity queue and consumed; if the
        // click starts nothing, dial is null and the next line throws.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006000000", dial.getDataString());
    }

    @Test
    public void headerShowsTheUserAndBalanceAndOpensTheRecords() {
        signedIn("jack001", "jack@example.com");
        server.credit("jack001", 12.5);
        TrafficMainActivity activity = open(3);
        assertEquals("jack001", text(view(activity, "vee_user_name")));
        // The name is checked right after setup, but the balance only after waiting, because it is
        // filled in later; contains allows surrounding text.
        until(() -> text(view(activity, "vee_user_blances")).contains("12.5"));
        view(activity, "vee_check_recharge_record").performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        // The records screen receives the user name and the same game01 and key01 pair the other
        // tests use.
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("jack001", records.getStringExtra("name"));
        assertEquals("game01", records.getStringExtra("appid"));
        assertEquals("key01", records.getStringExtra("appkey"));
    }

    @Test
    public void fragmentChoice() {
        // Numbers 0, 5 and 2 close the screen before anyone is signed in. Number 1 shows
        // BindMailFragment for a user without an email and RechargeFragment once the user has one.
        assertTrue(open(0).isFinishing());
        assertTrue(open(5).isFinishing());
        assertTrue(open(2).isFinishing());
        signedIn("kate001", null);
        assertTrue(shown(open(1)) instanceof BindMailFragment);
        signedIn("liam001", "liam@example.com");
        assertTrue(shown(open(1)) instanceof RechargeFragment);
    }

    @Test
    public void navigationAndCustomerService() {
        signedIn("mike001", "mike@example.com");
        TrafficMainActivity activity = open(3);
        assertDials(view(shown(activity).getView(), "vee_kefu"));
        view(shown(activity).getView(), "vee_recharge").performClick();
        until(() -> shown(activity) instanceof RechargeFragment && shown(activity).getView() != null);
        View recharge = shown(activity).getView();
        view(recharge, "vee_caifutong").performClick();
        assertEquals(View.VISIBLE, view(recharge, "vee_recharge_main").getVisibility());
        assertDials(view(recharge, "vee_kefu"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back inside the recharge fragment is consumed (onKeyDown returns true) and leaves the
        // payment form, hiding vee_recharge_main, for the method list vee_choice.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.VISIBLE, view(recharge, "vee_choice").getVisibility());
        assertEquals(View.GONE, view(recharge, "vee_recharge_main").getVisibility());
    }

    @Test
    public void bindEmailThenRecharge() {
        signedIn("nina001", null);
        signedIn("olga001", "olga@example.com");
        signedIn("nina002", null);
        TrafficMainActivity activity = open(1);
        View bind = shown(activity).getView();
        EditText mail = view(bind, "vee_mail");
        // The attempts go in order: an empty field, a malformed address, an address already taken,
        // then a valid one, each with its own toast.
        view(bind, "vee_ok").performClick();
        untilToast("邮箱绑定失败，错误码：4");
        mail.setText("nina at example");
        view(bind, "vee_ok").performClick();
        untilToast("邮箱格式不正确");
        mail.setText("olga@example.com");
        view(bind, "vee_ok").performClick();
        // The expected text comes from the app's own vee_user_info_email_error_5 format string
        // filled with 5, so a wording change does not break the test.
        untilToast(String.format(activity.getString(activity.getResources().getIdentifier(
                "vee_user_info_email_error_5", "string", activity.getPackageName())), 5));
        mail.setText("nina@example.com");
        view(bind, "vee_ok").performClick();
        // On success the form is hidden, a success panel shows the bound address, and its
        // vee_recharge button moves on to RechargeFragment.
        until(() -> view(bind, "vee_bind_success").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(bind, "vee_bind_main").getVisibility());
        assertEquals("nina@example.com", text(view(bind, "vee_mail_txt")));
        view(bind, "vee_recharge").performClick();
        until(() -> shown(activity) instanceof RechargeFragment);

        // leaving the screen while the bind runs shows nothing
        signedIn("nina003", null);
        // AsyncTask background work now runs inline when it is started, but its result still goes
        // through the paused main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<TrafficMainActivity> left = Robolectric.buildActivity(TrafficMainActivity.class, activity.getIntent()).setup();
        view(shown(left.get()).getView(), "vee_ok").performClick();
        left.pause().stop().destroy();
        // Only now is the bind result delivered, after the screen is destroyed; the test passes as
        // long as handling it throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
