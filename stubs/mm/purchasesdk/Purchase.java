/* Stand-in for the MM billing SDK's Purchase: answers unpaid unless a test sets paid. Not the real SDK. */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {

	/** Only tests set this; then order answers ORDER_OK and query answers QUERY_OK. */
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
		final int code = isEmpty(appId) || isEmpty(appKey) ? PurchaseCode.APPINFO_INVALID : PurchaseCode.INIT_OK;
		post(() -> listener.onInitFinish(code));
	}

	public String order(Context context, String paycode, int count, String cpparam, OnPurchaseListener listener) {
		return order(paycode, count, listener);
	}

	public String order(Context context, String paycode, int count, boolean payOnce, OnPurchaseListener listener) {
		return order(paycode, count, listener);
	}

	private String order(String paycode, int count, final OnPurchaseListener listener) {
		final String tradeId;
		synchronized (this) {
			tradeId = "T" + paycode + "x" + count + "n" + (++orders);
		}
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		final int code;
		if (isEmpty(paycode)) {
			code = PurchaseCode.PAYCODE_INVALID;
		} else if (paid) {
			code = PurchaseCode.ORDER_OK;
			result.put("OrderId", "O" + tradeId);
			result.put("TradeID", tradeId);
		} else {
			code = PurchaseCode.BILL_NOT_PAID;
		}
		post(() -> listener.onBillingFinish(code, result));
		return tradeId;
	}

	public void query(Context context, String paycode, final OnPurchaseListener listener) {
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		final int code;
		if (isEmpty(paycode)) {
			code = PurchaseCode.PAYCODE_INVALID;
		} else if (paid) {
			code = PurchaseCode.QUERY_OK;
			result.put("OrderId", "O" + paycode);
		} else {
			code = PurchaseCode.QUERY_NOT_ORDERED;
		}
		post(() -> listener.onQueryFinish(code, result));
	}

	public void unsubscribe(Context context, String paycode, final OnPurchaseListener listener) {
		final int code;
		if (isEmpty(paycode)) {
			code = PurchaseCode.PAYCODE_INVALID;
		} else {
			code = paid ? PurchaseCode.UNSUB_OK : PurchaseCode.UNSUB_NOT_ORDERED;
		}
		post(() -> listener.onUnsubscribeFinish(code));
	}

	/** The stand-in keeps no cache of orders, so there is nothing to clear. */
	public void clearCache(Context context) {
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
