/*
 * End-to-end tests of the exchange flow against the server. UserTrafficSDK.exchange starts
 * TrafficMainActivity; the test builds that screen from the started intent, clicks its buttons and
 * collects each JSON result the SDK hands to callback. results grows by one per callback, so tests
 * read the newest code with lastCode and count callbacks with results.size. The last test drives
 * the game-side bridge instead and listens to "Unity" log lines.
 */
package com.privaria.usertraffic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.privaria.usertraffic.ServerTestBase;
import com.privaria.usertraffic.app.api.Hashing;
import com.privaria.usertraffic.app.webservice.UserApi;
import com.privaria.usertraffic.ui.LoginActivity;
import com.valnemex.uaa.MainActivity;
import com.valnemex.uaa.usertraffic.UserTrafficAPIs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ExchangeTest extends ServerTestBase {
    private final List<JSONObject> results = new ArrayList<JSONObject>();
    /**
     * Parses each result at once; text that is not JSON fails the test, with that text as the
     * message.
     */
    private final ExchangeCallback callback = json -> {
        try {
            results.add(new JSONObject(json));
        } catch (Exception e) {
            throw new AssertionError(json, e);
        }
    };

    /** The order as the game signs it: sorted pairs, MD5 of "k=v&k=v", then "&sign=". */
    static String order(String subject, String totalFee, String orderId) {
        // Keys are written in sorted order, so the text equals what SignUtils.sign would build
        // from the same pairs; a null totalFee leaves total_fee out. For example, order("sword",
        // "150", "o-1") signs text ending "&subject=sword&total_fee=150".
        String pairs = "channel=web&game_channel=channel01&game_id=game01&game_key=key01&notify_url=http://localhost/n"
                + "&order_id=" + orderId + "&server=s1&subject=" + subject + (totalFee == null ? "" : "&total_fee=" + totalFee);
        // sign is added after hashing, so it is not part of the signed text.
        return pairs + "&sign=" + Hashing.hash(pairs);
    }

    private TrafficMainActivity exchange(String order) {
        UserTrafficSDK.exchange(RuntimeEnvironment.getApplication(), order, callback);
        // exchange only starts an activity; the test takes that intent and builds the screen
        // itself through setup.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TrafficMainActivity.class, intent).setup().get();
    }

    private int lastCode() {
        // Fails with an index error if no callback has arrived yet.
        return results.get(results.size() - 1).optInt("error_code");
    }

    @Test
    public void exchangeSpendsTheBalanceAndHandsBackTheSignedResult() throws Exception {
        signedIn("quinn01", "quinn@example.com");
        server.credit("quinn01", 5);
        TrafficMainActivity activity = exchange(order("sword", "150", "o-1"));
        // Waits until the shown fragment has its view, before any of the screen's views are read.
        until(() -> MainScreenTest.shown(activity).getView() != null);
        // total_fee 150 is shown as 1.5 云豆, a hundredth of it.
        assertTrue(text(view(activity, "vee_title")).contains("共计消耗1.5云豆"));
        view(activity, "vee_exchange").performClick();
        until(() -> !results.isEmpty());
        JSONObject result = results.get(0);
        assertEquals(100, result.getInt("error_code"));
        assertEquals(150, result.getInt("total_fee"));
        assertEquals("o-1", result.getString("order_id"));
        // The server signs gameId + gameKey + total_fee + order_id, here "game01key01150o-1".
        assertEquals(Hashing.hash("game01key01150o-1"), result.getString("server_sign"));
        // 5 credited minus 1.5 spent leaves 3.5.
        assertEquals(3.5, UserApi.getInstance().getExchangeMoney("quinn01", "game01"), 0.001);
        assertEquals(100, UserTrafficSDK.checkOrder("game01", "o-1").getInt("errno"));
        // checkOrder knows only the exchanged o-1; o-2 gets errno 110.
        assertEquals(110, UserTrafficSDK.checkOrder("game01", "o-2").getInt("errno"));

        // Repeating order o-1 is refused with the 102 message, and the screen stays open.
        TrafficMainActivity again = exchange(order("sword", "150", "o-1"));
        until(() -> MainScreenTest.shown(again).getView() != null);
        view(again, "vee_exchange").performClick();
        untilToast("该订单已兑换");
        assertFalse(again.isFinishing());
    }

    @Test
    public void tooLowABalanceKeepsTheScreenOpen() {
        signedIn("rose001", "rose@example.com");
        // Nothing was credited, so an order of 1 云豆 cannot be paid.
        TrafficMainActivity activity = exchange(order("shield", "100", "o-3"));
        until(() -> MainScreenTest.shown(activity).getView() != null);
        view(activity, "vee_exchange").performClick();
        untilToast("云豆余额不足，请先充值");
        // A low balance is reported only by toast, never through the callback.
        assertTrue(results.isEmpty());
        view(activity, "vee_recharge").performClick();
        until(() -> MainScreenTest.shown(activity) instanceof RechargeFragment);
    }

    @Test
    public void orderChecks() {
        signedIn("sam0001", null);
        // An empty order, and one with no game fields or sign, fail at once with -304 before any
        // screen opens, so lastCode can be read right away.
        UserTrafficSDK.exchange(RuntimeEnvironment.getApplication(), "", callback);
        assertEquals(-304, lastCode());
        UserTrafficSDK.exchange(RuntimeEnvironment.getApplication(), "subject=x&total_fee=1", callback);
        assertEquals(-304, lastCode());
        // Each of these reaches the screen, which finishes with -304: total_fee 0, a fractional
        // 1.5, an empty subject, and no sign.
        for (String bad : new String[] {order("sword", "0", "o-4"), order("sword", "1.5", "o-4"), order("", "100", "o-4"),
                order("sword", "100", "o-4").replaceAll("&sign=.*", "")}) {
            assertTrue(exchange(bad).isFinishing());
            assertEquals(bad, -304, lastCode());
        }
        // Changing o-4 to o-5 after signing leaves a sign made over the o-4 text, so the check
        // fails with -306.
        assertTrue(exchange(order("sword", "100", "o-4").replace("o-4", "o-5")).isFinishing());
        assertEquals(-306, lastCode());
    }

    @Test
    public void cancelAndBackReportCancelled() {
        signedIn("tina001", null);
        TrafficMainActivity activity = exchange(order("sword", "100", "o-6"));
        until(() -> MainScreenTest.shown(activity).getView() != null);
        // Cancel reports -305 at once, without waiting.
        view(activity, "vee_cancle").performClick();
        assertEquals(-305, lastCode());
        TrafficMainActivity other = exchange(order("sword", "100", "o-7"));
        until(() -> MainScreenTest.shown(other).getView() != null);
        // The back key also reports -305 and closes the screen.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(-305, lastCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void loggedOutPlayersLogInFirst() {
        // Registered but not logged in, so exchange opens LoginActivity first.
        UserApi.getInstance().registerWithoutEmail("uma0001", "secret1", "", "channel01");
        UserTrafficSDK.exchange(RuntimeEnvironment.getApplication(), order("sword", "100", "o-8"), callback);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) view(screen, "username")).setText("uma0001");
        ((EditText) view(screen, "password")).setText("secret1");
        view(screen, "login").performClick();
        until(screen::isFinishing);
        Intent exchange = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrafficMainActivity.class.getName(), exchange.getComponent().getClassName());
        // Once the login screen finishes, the exchange screen opens with default_fragment 2.
        assertEquals(2, exchange.getIntExtra("default_fragment", 0));
    }

    @Test
    public void errorPathsReportWithoutACrash() throws Exception {
        // With no context the SDK answers -303 at once.
        UserTrafficSDK.exchange(null, order("sword", "100", "o-10"), callback);
        assertEquals(-303, lastCode());
        // This callback would add a null entry; the size check below shows it has not been called
        // by then.
        UserTrafficSDK.recharge(null, "game01", "key01", "channel01", money -> results.add(null));
        signedIn("yuri001", null);
        for (String bad : new String[] {order("sword", "ten", "o-10"), order("sword", null, "o-10")}) {
            assertTrue(exchange(bad).isFinishing());
            assertEquals(bad, -304, lastCode());
        }
        TrafficMainActivity nav = MainScreenTest.open(3);
        view(MainScreenTest.shown(nav).getView(), "vee_exchange").performClick();
        until(nav::isFinishing);
        // 3 counts the -303 and the two -304 results, so neither the recharge without a context
        // nor the click on the screen from MainScreenTest.open(3) produced a callback.
        assertEquals(3, results.size());

        TrafficMainActivity activity = exchange(order("sword", "100", "o-10"));
        until(() -> MainScreenTest.shown(activity).getView() != null);
        // Stopping the server while the screen is open makes the click fail with the communication
        // toast.
        server.stop();
        view(activity, "vee_exchange").performClick();
        untilToast("无法与服务器正确通信");
        // Puts a running server back so stopServer has one to stop.
        server = com.privaria.usertraffic.server.UserTrafficServer.start(0);
    }

    private static String heardLast() {
        // Newest message logged under "Unity", or "" when there is none, so each check sees only
        // the latest line.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void gameBridgeChecksTheServersAnswer() throws Exception {
        signedIn("vera001", "vera@example.com");
        server.credit("vera001", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // UserTrafficAPIs.exchange takes the same game key, id and channel that the session holds.
        UserTrafficAPIs.getInstance().exchange("key01", "game01", "channel01", "sword", 100, "web", "s1",
                "http://localhost/n", "o-9");
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent's call_back_key finds the bridge's callback in
        // TrafficMainActivity.exchangeCallbacks, so the test can feed it results directly.
        String key = intent.getStringExtra("call_back_key");
        ExchangeCallback bridge = TrafficMainActivity.exchangeCallbacks.get(key);
        TrafficMainActivity activity = Robolectric.buildActivity(TrafficMainActivity.class, intent).setup().get();
        until(() -> MainScreenTest.shown(activity).getView() != null);
        view(activity, "vee_exchange").performClick();
        until(() -> heardLast().endsWith("exchangeSuccess#o-9"));

        String sign = Hashing.hash("game01key01100o-9");
        // Refused: a sign made over other text, a total_fee of 200 against the 100 ordered, and a
        // cancel.
        String[] refused = {
            "{\"error_code\":100,\"total_fee\":100,\"order_id\":\"o-9\",\"server_sign\":\"" + Hashing.hash("x") + "\"}",
            "{\"error_code\":100,\"total_fee\":200,\"order_id\":\"o-9\",\"server_sign\":\"" + sign + "\"}",
            "{\"error_code\":-305}"};
        for (String result : refused) {
            bridge.callBack(result);
            until(() -> heardLast().endsWith("exchangeFail"));
            // A good result after each refusal turns the latest log line back to success, so the
            // next exchangeFail wait cannot pass on a stale line.
            bridge.callBack("{\"error_code\":100,\"total_fee\":100,\"order_id\":\"o-9\",\"server_sign\":\"" + sign + "\"}");
            until(() -> heardLast().endsWith("exchangeSuccess#o-9"));
        }
        server.stop();
        // With the server down, even a correctly signed result is reported as a failure.
        bridge.callBack("{\"error_code\":100,\"total_fee\":100,\"order_id\":\"o-9\",\"server_sign\":\"" + sign + "\"}");
        until(() -> heardLast().endsWith("exchangeFail"));
        // Restarts the server for stopServer. The stack check below matches class names by prefix,
        // so nested and anonymous classes of UserTrafficAPIs count too.
        server = com.privaria.usertraffic.server.UserTrafficServer.start(0);
        // each answer's thread ends once the game has heard it
        until(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(UserTrafficAPIs.class.getName())));
    }
}
