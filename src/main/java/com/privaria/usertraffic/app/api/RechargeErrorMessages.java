/*
 * Builds the {error_code, error_message} JSON objects that every payment path hands to its Handler
 * or callback, and names the PayFlag failures the server gives for an order.
 */
package com.privaria.usertraffic.app.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeErrorMessages {
    // the PayFlag that the server answers to an order
    public static JSONObject getRechargeErrorInfo(int payFlag) {
        switch (payFlag) {
            case 112:
                return buildRechargeError(payFlag, "用户不存在");
            case 113:
                return buildRechargeError(payFlag, "充值金额错误");
            default:
                // For example, PayFlag 114 gives "下单失败，错误码：114".
                return buildRechargeError(payFlag, "下单失败，错误码：" + payFlag);
        }
    }

    /**
     * When put fails, the partly filled object is still returned, never null, so callers can
     * always call toString on it.
     */
    public static JSONObject buildRechargeError(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", code);
            json.put("error_message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
