/*
 * Asks the server for a Tenpay order and returns the answer as JSON text, leaving the PayFlag and
 * the XML in "success" to the caller. Unlike UserApi, a server that cannot be reached is thrown as
 * ApiException with code -1, not returned.
 */
package com.privaria.usertraffic.app.webservice;

import com.privaria.usertraffic.app.api.ApiException;
import com.privaria.usertraffic.app.pay.NetworkClient;

import org.json.JSONObject;

// Tenpay orders at the UserTraffic server
public final class PaymentApi {
    private static final PaymentApi instance = new PaymentApi();

    public static PaymentApi getInstance() {
        return instance;
    }

    // {"PayFlag":111, "success":"<root><token_id>…</token_id></root>"}, or another PayFlag
    public String createPayOrder(String userId, double amount, String subject, String orderNo) throws ApiException {
        JSONObject answer = NetworkClient.post("pay/tenpay", "user", userId, "amount", amount, "subject", subject,
                "order_no", orderNo);
        if (answer == null) {
            throw new ApiException("无法与服务器正确通信", -1);
        }
        return answer.toString();
    }
}
