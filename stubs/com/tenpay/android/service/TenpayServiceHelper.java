/* Stand-in for the Tenpay SDK's TenpayServiceHelper: answers unpaid unless a test sets paid. Not the real SDK. */
package com.tenpay.android.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TenpayServiceHelper {

	public static final int STATUS_PAID = 0;
	public static final int STATUS_USER_GAVE_UP = 66200003;
	public static final int STATUS_ORDER_ERROR = 66210013;

	/** Only tests set this; then pay answers statusCode 0. */
	public static boolean paid = false;

	private final Activity activity;
	private boolean logEnabled;

	public TenpayServiceHelper(Activity activity) {
		this.activity = activity;
	}

	public void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	/** The stand-in service is always there. */
	public boolean isTenpayServiceInstalled(int version) {
		return true;
	}

	/** Nothing to install. */
	public void installTenpayService(DialogInterface.OnCancelListener cancelListener, String cachePath) {
	}

	/** Sends handler a message with what and a JSON {statusCode, info, result} string made from the token_id. */
	public void pay(Map<String, String> params, Handler handler, int what) {
		String tokenId = params == null ? null : params.get("token_id");
		int statusCode;
		String info;
		if (tokenId == null || tokenId.length() == 0) {
			statusCode = STATUS_ORDER_ERROR;
			info = "token_id missing";
		} else if (paid) {
			statusCode = STATUS_PAID;
			info = "paid";
		} else {
			statusCode = STATUS_USER_GAVE_UP;
			info = "user gave up paying";
		}
		String json;
		try {
			json = new JSONObject().put("statusCode", statusCode).put("info", info)
					.put("result", "token_id=" + tokenId + "&pay_result=" + statusCode).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if (logEnabled) {
			Log.d("TenpayServiceHelper", activity + " pay: " + json);
		}
		handler.sendMessage(handler.obtainMessage(what, json));
	}
}
