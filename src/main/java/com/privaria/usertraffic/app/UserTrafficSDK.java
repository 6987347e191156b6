/*
 * Static entry points for host apps: login, exchange and recharge, plus reads of the current user
 * name and balance from the shared SessionInfo. exchange and recharge both require a logged-in
 * user. If there is none, they start the login screen with a callback object carrying their
 * arguments. Otherwise they register the caller's callback under a fresh UUID and start
 * TrafficMainActivity on the matching fragment.
 */
package com.privaria.usertraffic.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.Hashing;
import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.PayErrorMessages;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.pay2.PayCenterApi;
import com.privaria.usertraffic.ui.LoginActivity;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTrafficSDK {
    private static final boolean DBG = true;
    private static final String TAG = UserTrafficSDK.class.getSimpleName();

    /**
     * Throws on a null context or callback; the callback is stored in LoginCallbackHolder before
     * LoginActivity starts.
     */
    public static void Login(Context context, LoginCallback callback) throws Exception {
        if (context == null || callback == null) {
            throw new Exception("Parameters is null");
        }
        EmailUtil.init(context);
        LoginCallbackHolder.setCallback(callback);

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a signature from the current time, name and token, then returns whatever
     * SessionInfo's verifySignature reports for the same four values.
     */
    public static boolean setLoginData(final String name, final String token) {
        long ts = System.currentTimeMillis();
        // signature input: reversed timestamp, name and token joined by '-'
        String timeString = new StringBuffer(ts + "").reverse().toString();
        String signature = Hashing.hash(timeString + "-" + name + "-" + token);
        return SessionInfo.getInstance().verifySignature(name, token, ts, signature);
    }

    /**
     * Always returns a JSON object: the server answer, or errno 110 by default. An answer with
     * errno 109, or any exception including a missing errno field, yields the default
     * {"errno":110}.
     */
    public static JSONObject checkOrder(final String gamePass, final String gameUid) {

        JSONObject appealResults = new JSONObject();
        try {
            appealResults.put("errno", 110);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        try {

            JSONObject orderJSON = PayCenterApi.appealExchange(gamePass, gameUid);

            if (orderJSON.getInt("errno") == 109) {
                return appealResults;
            }
            return orderJSON;
        } catch (Exception ex) {
        }
        return appealResults;
    }

    /**
     * A null callback is only logged, since there is nowhere to report. An empty order, or one
     * without game_id and game_key, reports -304 through the callback.
     */
    public static void exchange(Context context, String order, final ExchangeCallback callback) {
        if (callback == null) {

            Logger.error(TAG, "callback == null");
            return;
        }
        EmailUtil.init(context);
        if (TextUtils.isEmpty(order)) {
            callback.callBack(PayErrorMessages.getPayErrorInfo(-304).toString());
            return;
        }
        final Map<String, String> map = EmailUtil.parseParams(order);

        if (TextUtils.isEmpty(map.get("game_id")) || TextUtils.isEmpty(map.get("game_key"))) {
            callback.callBack(PayErrorMessages.getPayErrorInfo(-304).toString());
            return;
        }

        // Order fields go into the session under other names: game_key as mobile, game_id as user
        // name, game_channel as token.
        SessionInfo.getInstance().setMobile(map.get("game_key"));
        SessionInfo.getInstance().setUserName(map.get("game_id"));
        SessionInfo.getInstance().setToken(map.get("game_channel"));

        if (TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
            try {
                // The order and callback travel inside ExchangeLoginCallback; a failure to start
                // login reports -303.
                Login(context, new ExchangeLoginCallback(context, order, callback));
            } catch (Exception e) {
                callback.callBack(PayErrorMessages.getPayErrorInfo(-303).toString());
                e.printStackTrace();
            }
            return;
        }

        startExchange(context, order, callback);
    }

    public static void recharge(Context context, String gameId, String gameKey, String gameChannel,
            final RechargeCallBack callback) {
        EmailUtil.init(context);
        // Unlike exchange, the game values are stored in the session only when the user is already
        // logged in; otherwise they are passed to RechargeLoginCallback. A failure to start login
        // is only printed and never reaches the callback.
        if (TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
            try {
                Login(context, new RechargeLoginCallback(gameId, gameKey, gameChannel, context, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        SessionInfo.getInstance().setUserName(gameId);
        SessionInfo.getInstance().setMobile(gameKey);
        SessionInfo.getInstance().setToken(gameChannel);
        startRecharge(context,callback);

    }

    public static String getUserName() {
        return SessionInfo.getInstance().getUserId();

    }

    public static double getUserBalance() {
        return SessionInfo.getInstance().getBalance();

    }

    static void startExchange(Context context, String order, ExchangeCallback callback) {
        Intent intent = new Intent(context, TrafficMainActivity.class);
        // A new UUID per call keys the callback in the static map. Only the key goes in the
        // intent, under call_back_key, and TrafficMainActivity removes the entry after reporting.
        String uuid = UUID.randomUUID().toString();
        TrafficMainActivity.exchangeCallbacks.put(uuid, callback);
        intent.putExtra("default_fragment", 2);
        intent.putExtra("exchange_order", order);
        intent.putExtra("call_back_key", uuid);
        context.startActivity(intent);

    }

    static void startRecharge(Context context, RechargeCallBack callback) {
        Intent intent = new Intent(context, TrafficMainActivity.class);
        String uuid = UUID.randomUUID().toString();
        // The recharge callback stays in the map until TrafficMainActivity's onDestroy removes it.
        TrafficMainActivity.rechargeCallbacks.put(uuid, callback);
        intent.putExtra("default_fragment", 1);
        intent.putExtra("recharge_call_back_key", uuid);
        context.startActivity(intent);
    }

}
