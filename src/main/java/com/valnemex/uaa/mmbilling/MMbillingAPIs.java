/*
 * Wraps the purchase SDK singleton for the calls that FunctionHandler dispatches, and shares one
 * Activity, one IAPListener and one progress dialog among them. init must run before any other
 * call, because it is the only place purchase is assigned. init and query show an indeterminate
 * dialog, and IAPListener dismisses it when the init, query or unsubscribe result arrives.
 */
package com.valnemex.uaa.mmbilling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.valnemex.uaa.utils.Uaa;

import mm.purchasesdk.Purchase;

public class MMbillingAPIs extends Uaa {

	private static MMbillingAPIs instance;

	private ProgressDialog mProgressDialog;
	private Purchase purchase;
	private IAPListener iapListener;
	private Activity context;
	private Handler handler;

	public MMbillingAPIs(Activity context) {
		this.context = context;
		this.iapListener = new IAPListener(this);
		this.handler = new FunctionHandler(this);
	}

	public static MMbillingAPIs getInstance() {
		return instance;
	}

	/**
	 * Only the first call creates the instance; later calls return it and ignore their Activity.
	 * getInstance returns null until this has run.
	 */
	public static MMbillingAPIs setInstance(Activity context) {
		if (instance == null) {
			instance = new MMbillingAPIs(context);
		}
		return instance;
	}

	private void showProgressDialog() {
		// The dialog is built once and reused, and the isShowing check stops a repeated call from
		// showing it a second time.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this.context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public void clearCache() {
		purchase.clearCache(context);
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected Handler getHandler() {
		return handler;
	}

	public void init(String APPID, String APPKEY) {
		purchase = Purchase.getInstance();
		try {
			showProgressDialog();
			purchase.setAppInfo(APPID, APPKEY);
			purchase.init(this.context, iapListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String orderProduct(String goodsID, int goodsCount, String cpparam) {
		return purchase.order(this.context, goodsID, goodsCount, cpparam,
				iapListener);
	}

	public String orderService(String payCode, boolean payOnce) {
		// Service orders always pass a count of 1 along with the payOnce flag.
		return purchase.order(this.context, payCode, 1, payOnce,
				iapListener);
	}

	public void query(String goodsID) {
		showProgressDialog();
		purchase.query(this.context, goodsID, iapListener);
	}

	public void unsubscribe(String goodsID) {
		purchase.unsubscribe(this.context, goodsID, iapListener);
	}

}
