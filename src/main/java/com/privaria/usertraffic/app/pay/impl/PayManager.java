/*
 * Sends a prepaid card payment to the server from a new thread and relays the answer to the
 * caller's handler as message what 100 with JSON text. The server's JSON goes through unchanged;
 * only a missing answer is replaced by error -1. pay returns at once, before any answer arrives.
 */
package com.privaria.usertraffic.app.pay.impl;

import android.app.Activity;
import android.os.Handler;

import com.privaria.usertraffic.app.api.RechargeErrorMessages;
import com.privaria.usertraffic.app.pay.NetworkClient;

import org.json.JSONObject;

// Shenzhoufu card payments: the card goes to the UserTraffic server in the background
public final class PayManager {
    private static final PayManager instance = new PayManager();

    public static PayManager getInstance() {
        return instance;
    }

    // the handler gets {error_code 9000, total_fee} or {error_code, error_message}
    public void pay(Activity activity, final String gameId, final String userId, final String token,
            final String channel, final String amountText, final String cardNo, final String password,
            final int amount, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = NetworkClient.post("pay/card", "game_id", gameId, "user", userId, "token", token,
                        "channel", channel, "amount", amountText, "card_no", cardNo, "password", password);
                if (answer == null) {
                    // The handler always gets exactly one message, even when the server never
                    // answered.
                    answer = RechargeErrorMessages.buildRechargeError(-1, "无法与服务器正确通信");
                }
                handler.obtainMessage(100, answer.toString()).sendToTarget();
            }
        }).start();
    }
}
