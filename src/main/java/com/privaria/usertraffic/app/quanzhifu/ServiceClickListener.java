/*
 * Click handler for the customer-service button; each click passes the Context given at
 * construction to CallUtils.dialPhone.
 */
package com.privaria.usertraffic.app.quanzhifu;

import android.content.Context;
import android.view.View;

import com.privaria.usertraffic.app.api.CallUtils;

final class ServiceClickListener implements android.view.View.OnClickListener {

	final QuanzhifuRechargeView rechargeView;

	private final Context context;

	ServiceClickListener(QuanzhifuRechargeView r, Context con) {
		rechargeView = r;
		context = con;
	}

	public final void onClick(View v) {
		CallUtils.dialPhone(context);
	}
}
