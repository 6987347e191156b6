/* Stand-in for the com.google.purchase SDK's Purchase: answers unpaid unless a test sets paid. Not the real SDK. */
package com.google.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int BILL_OK = 102;
	public static final int BILL_NOT_PAID = 401;
	public static final int PAYCODE_INVALID = 402;
	public static final int APPINFO_INVALID = 403;

	/** Only tests set this; then order answers BILL_OK. */
	public static boolean paid = false;

	private static Purchase instance;

	private String appId;
	private String appKey;
	private int orders;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, final OnPurchaseListener listener) {
		final int code = isEmpty(appId) || isEmpty(appKey) ? APPINFO_INVALID : INIT_OK;
		post(() -> listener.onInitFinish(code));
	}

	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		final int code;
		if (isEmpty(paycode)) {
			code = PAYCODE_INVALID;
		} else if (paid) {
			code = BILL_OK;
			String tradeId;
			synchronized (this) {
				tradeId = "T" + paycode + "n" + (++orders);
			}
			result.put("OrderId", "O" + tradeId);
			result.put("TradeID", tradeId);
		} else {
			code = BILL_NOT_PAID;
		}
		if (listener != null) { // quanzhifu.RechargeTask orders without a listener
			post(() -> listener.onBillingFinish(code, result));
		}
	}

	/** Forgets the app info that setAppInfo stored; nothing is reported. */
	public void deinit(Context context, OnPurchaseListener listener) {
		appId = null;
		appKey = null;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case BILL_OK:
			return "billing ok";
		case BILL_NOT_PAID:
			return "billing not paid";
		case PAYCODE_INVALID:
			return "pay code missing";
		case APPINFO_INVALID:
			return "app id or app key missing";
		default:
			return "unknown code " + code;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
