/*
 * Starts a recharge when OK is clicked. It stops early when the network is unavailable while an
 * activity is set, or when the view has no order list. Otherwise it takes the OrderInfo at the
 * view's selectedIndex and runs a RechargeTask for it.
 */
package com.privaria.usertraffic.app.quanzhifu;

import android.content.Context;
import android.view.View;

import com.google.purchase.OrderInfo;
import com.privaria.usertraffic.app.api.EmailUtil;

final class OkClickListener implements View.OnClickListener {
	final QuanzhifuRechargeView rechargeView;

	private final Context context;

	OkClickListener(QuanzhifuRechargeView r, Context con) {
		rechargeView = r;
		context = con;
	}

	public final void onClick(View v) {
		if (!EmailUtil.isNetworkAvailable(context)
				&& rechargeView.activity != null)
			return;

		if (rechargeView.orderInfos == null || rechargeView.orderInfos.size() <= 0) {
			return;
		}
		OrderInfo info = rechargeView.orderInfos
				.get(rechargeView.selectedIndex);
		final RechargeTask task = new RechargeTask(rechargeView,
				rechargeView.activity, info);
		task.execute();
	}

}
