/*
 * Checks how PayResultHandler turns an answer string into the JSONObject it forwards to a
 * PayRequest's handler. handOn builds a request with amount 8 and a main-looper handler that
 * captures the message object. It feeds the answer in as message code 100, then idles the main
 * looper so the forwarded message is delivered. It returns what was captured, or null if nothing
 * arrived.
 */
package com.privaria.usertraffic.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privaria.usertraffic.app.model.PayRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TenpayResultTest {

    /** What pay.PayResultHandler hands on for Tenpay's answer. */
    private static JSONObject handOn(String answer) {
        JSONObject[] out = new JSONObject[1];
        PayRequest request = new PayRequest();
        request.amount = 8;
        request.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                out[0] = (JSONObject) msg.obj;
            }
        };
        // The activity is only created, not set up; the handler needs just the instance.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new PayResultHandler(activity, request).handleMessage(Message.obtain(null, 100, answer));
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    @Test
    public void tenpayStatusCodes() throws Exception {
        JSONObject paid = handOn("{\"statusCode\":0,\"info\":\"ok\",\"result\":\"r\"}");
        // statusCode 0 becomes error_code 9000 with total_fee 8 taken from request.amount.
        // statusCode 9000 becomes -1. 66200000 passes through with its own message. Unparseable
        // text gets the unknown-error message.
        assertEquals(9000, paid.getInt("error_code"));
        assertEquals(8, paid.getDouble("total_fee"), 0);
        assertEquals(-1, handOn("{\"statusCode\":9000,\"info\":\"\",\"result\":\"\"}").getInt("error_code"));
        JSONObject network = handOn("{\"statusCode\":66200000,\"info\":\"\",\"result\":\"\"}");
        assertEquals(66200000, network.getInt("error_code"));
        assertEquals("网络异常", network.getString("error_message"));
        assertEquals("未知错误信息", handOn("not json").getString("error_message"));
    }
}
