/*
 * Drives RechargeFragment through each payment method against the test server. openRecharge signs
 * in and starts the SDK recharge with a callback that appends each reported amount to heard. It
 * then builds the launched TrafficMainActivity and keeps its fragment view, which every test works
 * on. Payment outcomes are set by static flags on AlixPayBinder, TenpayServiceHelper and BXPay
 * together with server.setPaid, and unpaid clears the three flags after each test. assertSucceeded
 * checks the success panel, a single callback and the exchange amount the server recorded.
 */
package com.privaria.usertraffic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.android.app.AlixPayBinder;
import com.alipay.android.app.IAlixPay;
import com.bx.pay.BXPay;
import com.privaria.usertraffic.ServerTestBase;
import com.privaria.usertraffic.app.quanzhifu.QuanzhifuRechargeView;
import com.privaria.usertraffic.app.webservice.UserApi;
import com.tenpay.android.service.TenpayServiceHelper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends ServerTestBase {
    /**
     * Holds "amount;" per callback: empty proves no callback fired, and "10.0;" proves exactly
     * one.
     */
    private final StringBuilder heard = new StringBuilder();
    private TrafficMainActivity activity;
    private View recharge;

    @Before
    public void openRecharge() {
        signedIn("paul001", "paul@example.com");
        UserTrafficSDK.recharge(RuntimeEnvironment.getApplication(), "game01", "key01", "channel01",
                money -> heard.append(money).append(';'));
        // The screen is built from exactly the intent the SDK call queued.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(TrafficMainActivity.class, intent).setup().get();
        until(() -> MainScreenTest.shown(activity).getView() != null);
        recharge = MainScreenTest.shown(activity).getView();
    }

    @After
    public void unpaid() {
        AlixPayBinder.paid = false;
        TenpayServiceHelper.paid = false;
        BXPay.paid = false;
    }

    /**
     * Picks a payment-method button, types the amount into "money", and confirms with vee_ok.
     */
    private void amount(String choice, String money) {
        view(recharge, choice).performClick();
        ((EditText) view(recharge, "money")).setText(money);
        view(recharge, "vee_ok").performClick();
    }

    private void assertSucceeded(String money) {
        until(() -> view(recharge, "vee_recharge_success").getVisibility() == View.VISIBLE);
        assertTrue(text(view(recharge, "vee_recharge_success_toast")).contains(money + "云豆"));
        assertEquals(money + ";", heard.toString());
        // Checks the server side through UserApi.getExchangeMoney for paul001 and game01, with a
        // tolerance of 0.001.
        assertEquals(Double.parseDouble(money), UserApi.getInstance().getExchangeMoney("paul001", "game01"), 0.001);
    }

    private void alipayService() {
        // Registers a service answering the IAlixPay action and binds it to a fresh AlixPayBinder,
        // so the screen's bindService reaches that binder in-process.
        Intent service = new Intent(IAlixPay.class.getName());
        ComponentName name = new ComponentName("com.alipay.android.app", "com.alipay.android.app.AlixService");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(name, new IntentFilter(service.getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                service.setPackage(name.getPackageName()), name, new AlixPayBinder());
    }

    @Test
    public void alipayWithoutTheServiceOffersThePlugin() throws Exception {
        amount("vee_alipay", "10");
        File plugin = new File(activity.getCacheDir(), "alipay_plugin.apk");
        // Without alipayService the screen downloads a plugin into the cache directory behind a
        // progress dialog; once the dialog is replaced by a prompt, the file must be non-empty.
        until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(plugin.length() > 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + plugin.getPath(), install.getDataString());
        // With the server stopped, a second attempt is expected to end with the progress dialog
        // dismissed and no prompt.
        server.stop();
        amount("vee_alipay", "10");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        server = com.privaria.usertraffic.server.UserTrafficServer.start(0);
    }

    @Test
    public void alipayPaysThroughTheService() {
        alipayService();
        amount("vee_alipay", "abc");
        // "abc" is refused with an immediate toast and no wait, so the amount check runs before
        // any payment call.
        assertEquals("请输入正确的金额！", ShadowToast.getTextOfLatestToast());
        amount("vee_alipay", "10");
        // Even with the service bound, a failure toast appears while AlixPayBinder.paid is false;
        // success needs both the binder flag and server.setPaid.
        untilToast("充值失败：支付宝支付未完成");
        AlixPayBinder.paid = true;
        server.setPaid(true);
        amount("vee_alipay", "10");
        // A typed "10" is reported and displayed as "10.0".
        assertSucceeded("10.0");
    }

    @Test
    public void tenpay() {
        amount("vee_caifutong", "8");
        // An unpaid TenpayServiceHelper yields this failure toast before the paid retry.
        untilToast("充值失败：用户主动放弃本次支付操作");
        TenpayServiceHelper.paid = true;
        server.setPaid(true);
        amount("vee_caifutong", "8");
        assertSucceeded("8.0");
    }

    @Test
    public void shenzhoufuCard() {
        view(recharge, "vee_shenzhoufu").performClick();
        // The card screen is started for a result; the intent is kept so receiveResult at 335 can
        // match the result to this request.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShenzhoufuRecharge card = Robolectric.buildActivity(ShenzhoufuRecharge.class, started).setup().get();
        ((RadioButton) view(card, "vee_liantong")).setChecked(true);
        // Checking a carrier turns its label white, shows its vee_liantong_l marker and hides
        // vee_yidong_l; getCarrierType maps that button's id to 2.
        assertEquals(Color.WHITE, ((TextView) view(card, "vee_liantong")).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(card, "vee_liantong_l").getVisibility());
        assertEquals(View.INVISIBLE, view(card, "vee_yidong_l").getVisibility());
        assertEquals(2, card.getCarrierType(view(card, "vee_liantong").getId()));
        view(card, "vee_money_50").performClick();
        // Amount buttons are exclusive: choosing 50 leaves 10 unchecked.
        assertFalse(((RadioButton) view(card, "vee_money_10")).isChecked());
        view(card, "vee_recharge").performClick();
        // An empty card number and password are refused with a toast before any request is sent.
        assertEquals("请输入正确的卡号和密码！", ShadowToast.getTextOfLatestToast());
        ((EditText) view(card, "vee_card_num")).setText("12345678901234567");
        ((EditText) view(card, "vee_card_pwd")).setText("765432109876543210");
        view(card, "vee_recharge").performClick();
        untilToast("充值失败：充值卡无效或余额不足");
        server.setPaid(true);
        view(card, "vee_recharge").performClick();
        // Once the server reports paid, the card screen finishes with result code 200.
        until(card::isFinishing);
        assertEquals(200, shadowOf(card).getResultCode());
        // The result is handed to the main screen by hand, because Robolectric does not deliver it
        // on its own; the fragment then shows 50.0 and the header balance updates.
        shadowOf(activity).receiveResult(started, 200, shadowOf(card).getResultIntent());
        assertSucceeded("50.0");
        until(() -> text(view(activity, "vee_user_blances")).contains("50.0"));
    }

    @Test
    public void mobileByWiipay() {
        view(recharge, "vee_mobile_bt").performClick();
        // vee_mobile_bt reveals the vee_mobile panel, which has its own amount buttons, confirm
        // button and dial button.
        View mobile = view(recharge, "vee_mobile");
        assertEquals(View.VISIBLE, mobile.getVisibility());
        view(mobile, "vee_money_10").performClick();
        view(mobile, "vee_ok").performClick();
        // With BXPay.paid false this failure toast appears; both flags are then set for the
        // successful retry.
        untilToast("支付失败，请选择其他充值方式...");
        BXPay.paid = true;
        server.setPaid(true);
        view(mobile, "vee_ok").performClick();
        assertSucceeded("10.0");
        MainScreenTest.assertDials(view(mobile, "vee_kefu"));
    }

    @Test
    public void resultHandlersRefuseErrorsAndBadAnswers() {
        RechargeFragment fragment = (RechargeFragment) MainScreenTest.shown(activity);
        // Messages with code 100 go straight to the handlers, skipping any payment call, to test
        // answer parsing. An error_code answer shows its error_message, and non-JSON gets the
        // generic failure toast.
        fragment.handler.obtainMessage(100, "{\"error_code\":6001,\"error_message\":\"x\"}").sendToTarget();
        untilToast("充值失败：x");
        fragment.handler.obtainMessage(100, "<html>").sendToTarget();
        untilToast("充值失败!");
        assertEquals(View.GONE, view(recharge, "vee_recharge_success").getVisibility());
        ShenzhoufuRecharge card = Robolectric.buildActivity(ShenzhoufuRecharge.class).setup().get();
        // On the card screen a bare error_code 9000 answer still fails and the screen stays open;
        // the empty heard shows that none of these answers fired the callback.
        card.handler.obtainMessage(100, "{\"error_code\":9000}").sendToTarget();
        untilToast("充值失败!");
        assertFalse(card.isFinishing());
        assertEquals("", heard.toString());
    }

    @Test
    public void libraryAmountPickers() {
        // Both pickers are built on their own with an empty attribute set, outside any fragment;
        // selectedButton follows the last button clicked.
        MoblieRechargeView mobile = new MoblieRechargeView(activity, Robolectric.buildAttributeSet().build());
        view(mobile, "vee_money_100").performClick();
        assertTrue(mobile.selectedButton.isChecked());
        assertEquals(view(mobile, "vee_money_100"), mobile.selectedButton);
        assertFalse(((RadioButton) view(mobile, "vee_money_10")).isChecked());
        MainScreenTest.assertDials(view(mobile, "vee_kefu"));
        QuanzhifuRechargeView quanzhifu = new QuanzhifuRechargeView(activity, Robolectric.buildAttributeSet().build());
        view(quanzhifu, "vee_money_300").performClick();
        assertTrue(((RadioButton) view(quanzhifu, "vee_money_300")).isChecked());
        assertFalse(((RadioButton) view(quanzhifu, "vee_money_10")).isChecked());
        MainScreenTest.assertDials(view(quanzhifu, "vee_kefu"));
    }
}
