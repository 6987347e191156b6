/*
 * An AsyncTask that first replaces any progress dialog open on the view with an order-making one.
 * In the background it builds a RechargeOrder from the OrderInfo's paycode, order id and price and
 * stores it in view.order. At the end it closes the dialog and starts view.purchase.order for that
 * paycode, so view.order is already set when the purchase begins.
 */
package com.privaria.usertraffic.app.quanzhifu;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.purchase.OrderInfo;
import com.privaria.usertraffic.app.api.MiscUtils;

// orders the chosen amount through the view's Purchase and keeps it as the view's order
final class RechargeTask extends AsyncTask<Void, Void, Void> {
	final QuanzhifuRechargeView view;
	private final Activity activity;
	private final OrderInfo info;

	RechargeTask(QuanzhifuRechargeView view, Activity activity, OrderInfo info) {
		this.view = view;
		this.activity = activity;
		this.info = info;
	}

	@Override
	protected void onPreExecute() {
		// Closes a dialog left from an earlier task so two never stack.
		view.closeProgress();
		view.progressDialog = MiscUtils.createProgressDialog(activity, "正在生成订单...");
		view.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		RechargeOrder order = new RechargeOrder();
		order.setOrder(info.getPaycode(), info.getOrderId(), info.getPrice());
		view.order = order;
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		view.closeProgress();
		// onPostExecute runs on the main thread after doInBackground, so the order stored there is
		// visible here.
		view.purchase.order(activity, info.getPaycode(), null);
	}
}
