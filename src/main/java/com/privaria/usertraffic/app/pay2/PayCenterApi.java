/*
 * Wraps the server's payment-centre endpoints. Every request goes through call, which throws
 * ApiException with code -1 when no answer comes back. The submit, appeal and WiiPay calls return
 * the server's JSON as it is and leave errno or PayFlag to the caller. The two record lists go
 * through list, which throws unless errno is 100 and the expected array is present, and then copy
 * each item into ExchangeInfo or AccountInfo field by field.
 */
package com.privaria.usertraffic.app.pay2;

import com.privaria.usertraffic.app.api.ApiException;
import com.privaria.usertraffic.app.model.AccountInfo;
import com.privaria.usertraffic.app.model.ExchangeInfo;
import com.privaria.usertraffic.app.pay.NetworkClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// payment-centre calls to the UserTraffic server
public final class PayCenterApi {

    /**
     * pairs alternate key and value, as in "user", userId.
     */
    private static JSONObject call(String path, Object... pairs) throws ApiException {
        JSONObject answer = NetworkClient.post(path, pairs);
        if (answer == null) {
            throw new ApiException("无法与服务器正确通信", -1);
        }
        return answer;
    }

    // {"errno":100, "sign":md5(gameId + gameKey + totalFee + orderId)}, or another errno
    public static JSONObject submitExchange(String userId, String gameId, int totalFee, String gameKey,
            String gameChannel, String channel, String serverId, String notifyUrl, String orderId) throws ApiException {
        // totalFee is a whole number; ExchangeTest shows 150 as 1.5 云豆 and checks the returned
        // sign as Hashing.hash("game01key01150o-1").
        return call("pay/exchange", "user", userId, "game_id", gameId, "total_fee", totalFee, "game_key", gameKey,
                "game_channel", gameChannel, "channel", channel, "server", serverId, "notify_url", notifyUrl,
                "order_id", orderId);
    }

    // {"errno":100} for an exchange that the server accepted, 109 for none
    public static JSONObject appealExchange(String gameId, String orderId) throws ApiException {
        return call("pay/appeal", "game_id", gameId, "order_id", orderId);
    }

    private static JSONArray list(JSONObject answer, String key) throws ApiException {
        JSONArray items = answer.optJSONArray(key);
        // A missing errno reads as 0. For example, {"errno":105,"message":"m"} throws
        // ApiException("m", 105), and {"errno":100} with no array throws the default message with
        // code 100.
        if (answer.optInt("errno") != 100 || items == null) {
            throw new ApiException(answer.optString("message", "获取记录失败"), answer.optInt("errno"));
        }
        return items;
    }

    // the user's recharge orders
    public static ArrayList<ExchangeInfo> getUserOrders(String userId, String gameId) throws ApiException {
        JSONArray items = list(call("pay/orders", "user", userId, "game_id", gameId), "orders");
        ArrayList<ExchangeInfo> orders = new ArrayList<ExchangeInfo>();
        for (int i = 0; i < items.length(); i++) {
            // optString gives "" for a missing field, so an item that lacks a field still appears,
            // with empty text.
            JSONObject item = items.optJSONObject(i);
            ExchangeInfo info = new ExchangeInfo();
            info.money = item.optString("money");
            info.orderId = item.optString("order_id");
            info.time = item.optString("time");
            info.status = item.optString("status");
            orders.add(info);
        }
        return orders;
    }

    // the user's exchanges
    public static ArrayList<AccountInfo> getExchangeRecords(String userId, String gameId, String gameKey) throws ApiException {
        JSONArray items = list(call("pay/exchanges", "user", userId, "game_id", gameId, "game_key", gameKey), "records");
        ArrayList<AccountInfo> records = new ArrayList<AccountInfo>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            AccountInfo info = new AccountInfo();
            info.orderId = item.optString("order_id");
            info.amount = item.optString("amount");
            info.status = item.optString("status");
            records.add(info);
        }
        return records;
    }

    // {"PayFlag":111, "orderId", "notify_url"}, or another PayFlag
    public static JSONObject createWiiPayOrder(String gameId, String token, String userId, double money) throws ApiException {
        // money goes to the server as a double, unlike the whole-number totalFee of an exchange.
        return call("pay/wiipay", "game_id", gameId, "token", token, "user", userId, "money", money);
    }
}
