/* Stand-in for the WiiPay SDK's BXPay: answers "fail" unless a test sets paid. Not the real SDK. */
package com.bx.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class BXPay {

	/** Only tests set this; then pay answers "success" with the code's price. */
	public static boolean paid = false;

	/** Pay codes "0001".."0006" and their prices in yuan. */
	private static final String[] CODES = { "0001", "0002", "0003", "0004", "0005", "0006" };
	private static final int[] PRICES = { 1, 2, 4, 6, 10, 50 };

	public interface PayCallback {
		void pay(Map<String, String> result);
	}

	public BXPay(Context context) {
	}

	/** The developer's values go to the WiiPay server with a payment; the stand-in has no server, so it keeps nothing. */
	public void setDevPrivate(Map<String, String> values) {
	}

	public void pay(String code, final PayCallback callback) {
		final Map<String, String> result = new HashMap<String, String>();
		result.put("code", code);
		int price = -1;
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i].equals(code)) {
				price = PRICES[i];
			}
		}
		if (paid && price > 0) {
			result.put("result", "success");
			result.put("price", String.valueOf(price));
		} else {
			result.put("result", "fail");
		}
		new Handler(Looper.getMainLooper()).post(() -> callback.pay(result));
	}
}
