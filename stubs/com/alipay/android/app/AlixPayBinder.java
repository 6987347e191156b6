/*
 * Stand-in for the Alipay service's binder: a run or a test registers it for SecurePayer's bind intent.
 * Pay answers unpaid unless a test sets paid. Not the real service.
 */
package com.alipay.android.app;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlixPayBinder extends IAlixPay.Stub {

	/** Only tests set this; then Pay answers resultStatus 9000 and success="true". */
	public static boolean paid = false;

	private final List<IRemoteServiceCallback> callbacks = new CopyOnWriteArrayList<IRemoteServiceCallback>();

	/**
	 * Reads the order (key="value" pairs joined by &) and answers
	 * resultStatus={code};memo={text};result={order&success="true|false"}.
	 */
	@Override
	public String Pay(String info) {
		String order = info == null ? "" : info;
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : order.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
			}
		}
		String fee = fields.containsKey("total_fee") ? fields.get("total_fee") : "the order";
		String status;
		String memo;
		boolean success = false;
		if (fields.isEmpty()) {
			status = "4000";
			memo = "order info missing";
		} else if (paid) {
			status = "9000";
			memo = "paid " + fee;
			success = true;
		} else {
			status = "6001";
			memo = "user cancelled paying " + fee;
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + order + "&success=\"" + success + "\"}";
	}

	@Override
	public void registerCallback(IRemoteServiceCallback cb) {
		callbacks.add(cb);
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback cb) {
		callbacks.remove(cb);
	}
}
