/*
 * Turns payment and exchange result codes into {error_code, error_message} JSON objects through
 * RechargeErrorMessages.buildRechargeError, keeping the code and choosing a Chinese message.
 * Unknown codes still get an object, with the number appended to the message. ExchangeTest expects
 * the same codes from the exchange flow: -303 with no context, -304 for a malformed order, -305 on
 * cancel and -306 for a bad signature.
 */
package com.privaria.usertraffic.app.api;

import org.json.JSONObject;

public final class PayErrorMessages {
    public static JSONObject getPayErrorInfo(int code) {
        switch (code) {
            case 100:
                return RechargeErrorMessages.buildRechargeError(code, "兑换成功");
            case -1:
                return RechargeErrorMessages.buildRechargeError(code, "无法与服务器正确通信");
            case -303:
                return RechargeErrorMessages.buildRechargeError(code, "订单为空或无法处理");
            case -304:
                return RechargeErrorMessages.buildRechargeError(code, "订单参数错误");
            case -305:
                return RechargeErrorMessages.buildRechargeError(code, "用户取消了兑换");
            case -306:
                return RechargeErrorMessages.buildRechargeError(code, "订单签名校验失败");
            // For example, code 7 gives "未知错误：7".
            default:
                return RechargeErrorMessages.buildRechargeError(code, "未知错误：" + code);
        }
    }

    // the errno that the server answers to an exchange
    public static JSONObject getExchangeErrorInfo(int errno) {
        switch (errno) {
            case 101:
                return RechargeErrorMessages.buildRechargeError(errno, "云豆余额不足，请先充值");
            case 102:
                return RechargeErrorMessages.buildRechargeError(errno, "该订单已兑换");
            case 103:
                return RechargeErrorMessages.buildRechargeError(errno, "用户不存在");
            // Every errno other than 101 to 103 lands here; for example, 104 gives "兑换失败，错误码：104".
            default:
                return RechargeErrorMessages.buildRechargeError(errno, "兑换失败，错误码：" + errno);
        }
    }
}
