/*
 * Runs an Alipay recharge in three steps: a background thread asks the server for an order, the
 * main thread hands it to SecurePayer, and a main-looper handler turns the payment result into
 * JSON for the caller's handler. Every outcome that reaches the caller arrives as message what 100
 * with the JSON text as obj. When the device has no Alipay service, the plugin download starts
 * instead and the caller's handler hears nothing.
 */
package com.privaria.usertraffic.app.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.app.IAlixPay;
import com.privaria.usertraffic.app.api.RechargeErrorMessages;
import com.privaria.usertraffic.app.pay.NetworkClient;
import com.privaria.usertraffic.app.pay.ResultParser;
import com.privaria.usertraffic.app.pay.SecurePayer;
import com.privaria.usertraffic.app.pay.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

// Alipay recharge: the server makes the order, the Alipay service pays it
public final class AlipayRecharge {
    private static final AlipayRecharge instance = new AlipayRecharge();

    public static AlipayRecharge getInstance() {
        return instance;
    }

    // the handler gets {error_code 9000, total_fee} or {error_code, error_message}
    public void pay(final Activity activity, final String name, final String token, final String userId,
            final double amount, final Handler handler) {
        // Asks the package manager for any service that answers the IAlixPay action; an empty list
        // means there is no Alipay service to use.
        if (activity.getPackageManager().queryIntentServices(new Intent(IAlixPay.class.getName()), 0).isEmpty()) {
            // no Alipay service on the device: offer its plugin
            new UpdateManager(activity).start();
            return;
        }
        final Handler resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                JSONObject result;
                // String.valueOf turns a null obj into "null" instead of failing, and only a
                // parsed success of exactly "true" counts as paid.
                if ("true".equals(new ResultParser(String.valueOf(msg.obj)).getSuccess())) {
                    result = RechargeErrorMessages.buildRechargeError(9000, "支付成功");
                    try {
                        // total_fee repeats the requested amount; for example, amount 6 gives 6.0.
                        result.put("total_fee", amount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other payment answer is reported as 6001.
                    result = RechargeErrorMessages.buildRechargeError(6001, "支付宝支付未完成");
                }
                handler.obtainMessage(100, result.toString()).sendToTarget();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because it waits on the server.
                JSONObject answer = NetworkClient.post("pay/alipay", "game_id", name, "token", token, "user", userId,
                        "amount", amount);
                // A missing answer and an answer without "order" both end as error -1.
                final String order = answer == null ? null : answer.optString("order", null);
                if (order == null) {
                    handler.obtainMessage(100, RechargeErrorMessages.buildRechargeError(-1, "无法与服务器正确通信").toString())
                            .sendToTarget();
                    return;
                }
                // Posting to resultHandler's main looper starts SecurePayer on the main thread
                // with the activity, and the same handler is passed on to receive its result.
                resultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new SecurePayer().pay(order, resultHandler, activity);
                    }
                });
            }
        }).start();
    }
}
