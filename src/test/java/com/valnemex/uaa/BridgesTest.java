/*
 * Robolectric tests of the Unity bridges that MainActivity sets up. Each bridge is driven through
 * its Call(command, fields) entry point or through its own methods. What it sends back to Unity is
 * read from the log tag Unity, where every message starts with AUU_CALLBACK.onAuuCallback.
 * MMbillingAPIs and SinaWeiboApis join their fields with #&#, and the other bridges use #. start
 * clears the bridges' static instances and builds a new MainActivity, and unpaid clears the static
 * paid flags that tests set, so no test sees state left by another.
 */
package com.valnemex.uaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.demo.BillingDemo;
import cn.cmgame.demo.CmgameApplication;

import com.valnemex.uaa.allpay.Demo;
import com.valnemex.uaa.mmbilling.MMbillingAPIs;
import com.valnemex.uaa.sina.SinaWeiboApis;
import com.valnemex.uaa.utils.UaaBase;
import com.valnemex.uaa.utils.UaaObject;
import com.valnemex.uaa.utils.Unity3dLauncherActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // each test starts the program afresh: the bridges keep the first activity they see
        for (Class<?> bridge : new Class<?>[] {MMbillingAPIs.class, SinaWeiboApis.class}) {
            Field instance = bridge.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Demo's instance field is visible from here, so it is cleared directly rather than
        // through reflection.
        Demo.instance = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // These flags are static, so one left set would make payments succeed in every later test.
        mm.purchasesdk.Purchase.paid = false;
        com.google.purchase.Purchase.paid = false;
        GameInterface.paid = false;
    }

    /** What Unity heard, without the callback target: "cmd#&#fields" or "cmd#fields". */
    private static String heard() {
        // Bridges post their replies to the main looper, so the looper is run until idle before
        // the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Example: the logged message AUU_CALLBACK.onAuuCallback: onInitFinish#&#100#&#init ok
        // gives onInitFinish#&#100#&#init ok. An empty log gives an empty string.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg.replace("AUU_CALLBACK.onAuuCallback: ", "");
    }

    @Test
    public void startSetsUpTheBridgesAndTheBillingLibrary() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
        // MainActivity must make itself UaaBase.context and create both bridges. The two later
        // activities must leave the bridges in place, while the launcher activity becomes the new
        // context.
        assertSame(main, UaaBase.context);
        assertNotNull(SinaWeiboApis.getInstance());
        assertNotNull(MMbillingAPIs.getInstance());
        Robolectric.buildActivity(com.valnemex.uaa.mmbilling.MainActivity.class).setup();
        Robolectric.buildActivity(com.valnemex.uaa.sina.MainActivity.class).setup();
        assertNotNull(MMbillingAPIs.getInstance());
        Unity3dLauncherActivity launcher = Robolectric.buildActivity(Unity3dLauncherActivity.class).setup().get();
        assertSame(launcher, UaaBase.context);
    }

    @Test
    public void uaaObjectConversions() {
        assertFalse(new UaaObject("0").getAsBool());
        assertTrue(new UaaObject("false").getAsBool());
        assertTrue(new UaaObject("1").getAsBool());
        assertEquals(42, new UaaObject("42").getAsInt());
        // 5000000000 is beyond the int range, so this checks that getAsLong reads the whole value.
        assertEquals(5000000000L, new UaaObject("5000000000").getAsLong());
        assertEquals(1.5, new UaaObject("1.5").getAsDouble(), 0);
        assertEquals(2.5f, new UaaObject("2.5").getAsFloat(), 0);
    }

    @Test
    public void mmBillingReportsInItsFieldLayouts() {
        MMbillingAPIs billing = MMbillingAPIs.getInstance();
        // A command's arguments arrive as one string and are split on #&#, here into an app id and
        // an app key.
        billing.Call("init", "300008881234#&#ABCDEF");
        assertEquals("onInitFinish#&#100#&#init ok", heard());
        billing.Call("orderProduct", "30000888123401#&#2#&#level5");
        // The limit of -1 keeps trailing empty fields, so the 8 fields include them. While unpaid,
        // field 3 is the text null and field 4 echoes the pay code.
        String[] fields = heard().split("#&#", -1);
        assertEquals(8, fields.length);
        assertEquals("onBillingFinish", fields[0]);
        assertEquals("401", fields[1]);
        assertEquals("null", fields[3]);
        assertEquals("30000888123401", fields[4]);
        billing.Call("query", "30000888123401");
        assertTrue(heard().startsWith("onQueryFinish#&#402#&#"));
        billing.Call("unsubscribe", "30000888123401");
        assertEquals("onUnsubscribeFinish#&#403#&#unsubscribe: not ordered", heard());
        // clearCache and an unknown command send nothing, so the latest message is still the
        // unsubscribe reply.
        billing.Call("clearCache");
        billing.Call("unknown");
        assertEquals("onUnsubscribeFinish#&#403#&#unsubscribe: not ordered", heard());
        // Once the paid flag is set, an order is expected to report 102 with a non-null field 3.
        mm.purchasesdk.Purchase.paid = true;
        billing.Call("orderService", "30000888123402#&#0");
        fields = heard().split("#&#", -1);
        assertEquals("102", fields[1]);
        assertFalse(fields[3].equals("null"));
    }

    @Test
    public void sinaWeibo() throws Exception {
        SinaWeiboApis weibo = SinaWeiboApis.getInstance();
        // update before init must fail. After init with a key, authorize answers with a token
        // built from that key and 86400.
        weibo.Call("update", "too early");
        assertTrue(heard().startsWith("update_error#&#"));
        weibo.Call("init", "2045436852");
        weibo.Call("authorize");
        assertEquals("auth_success#&#token-2045436852#&#86400", heard());
        // The two trailing fields of update are latitude and longitude. Without them, the reply
        // has no lat entry.
        weibo.Call("update", "Hello#&#39.9#&#116.4");
        assertTrue(heard().startsWith("update_success#&#") && heard().contains("\"lat\":\"39.9\""));
        weibo.Call("update", "Hello");
        assertTrue(heard().startsWith("update_success#&#") && !heard().contains("\"lat\""));
        // A path to no file gives an exception reply, while a three-byte temporary file is enough
        // for success.
        weibo.Call("upload", "score#&#/no/such/picture.png");
        assertTrue(heard().startsWith("upload_exception#&#"));
        File picture = File.createTempFile("score", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        weibo.Call("upload", "score#&#" + picture.getPath());
        assertTrue(heard().startsWith("upload_success#&#"));
        weibo.Call("get_uid");
        // get_uid answers with digits only, and show echoes the id it was given as JSON.
        assertTrue(heard().matches("uid_success#&#\\d+"));
        weibo.Call("show", "1234567");
        assertEquals("show_success#&#{\"id\":1234567}", heard());
        weibo.Call("end_session");
        assertTrue(heard().startsWith("end_session_success#&#"));
        weibo.Call("dis_authorize");
        assertTrue(heard().startsWith("dis_auth_success#&#"));
    }

    @Test
    public void allPay() {
        Demo demo = Demo.getInstance();
        // initAllPay reports through the result command, split from its text by #. readPaycode
        // gives 10381 before any purchase and the last pay code bought afterwards.
        demo.initAllPay("300008881234", "ABCDEF");
        assertEquals("result#init ok", heard());
        assertEquals("10381", demo.readPaycode());
        demo.buyGoods("30000888123403");
        assertEquals("result#billing not paid", heard());
        assertEquals("30000888123403", demo.readPaycode());
        // With the paid flag set, buyGoods sends two messages: first the buying-success result,
        // then a buyInfo message carrying the pay code. That is why the second-last log entry is
        // checked first.
        com.google.purchase.Purchase.paid = true;
        demo.buyGoods("30000888123404");
        heard();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        assertEquals("AUU_CALLBACK.onAuuCallback: result#buying success", logs.get(logs.size() - 2).msg);
        assertTrue(heard().startsWith("buyInfo#,"));
        assertTrue(heard().contains(",Paycode:30000888123404"));
        demo.destroyAllPay();
        assertEquals("result#AllPay has involked!!!", heard());

        // The telephony shadow is given a ready SIM and operator 46001, so initSIM can report the
        // operator that matches this code.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        demo.initSIM();
        assertEquals("SIMresult#liantong", heard());
        // showDialog with a null second argument must show an alert whose message is Undefined
        // error.
        demo.showDialog("Shop", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Undefined error", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void cmccBillingAndExit() {
        BillingDemo billing = BillingDemo.getInstance();
        billing.InitMB();
        // DoBiling's reply is expected as a debug message that names the index 001.
        billing.DoBiling(true, true, "001");
        assertEquals("debug#购买道具：[001] 成功！", heard());
        billing.ExitGame();
        // heard is called here only to run the looper. The negative button of the exit dialog must
        // send MBExit#onCancelExit, and the positive button must finish MainActivity.
        heard();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("MBExit#onCancelExit", heard());
        billing.ExitGame();
        heard();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        heard();
        assertTrue(main.isFinishing());
    }
}
