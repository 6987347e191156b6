/*
 * Click listener that closes the recharge activity with result code 100, distinct from the 200
 * that PayResultHandler sets on success.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class RechargeCancelListener implements View.OnClickListener {

	private final ShenzhoufuRecharge recharge;

	RechargeCancelListener(ShenzhoufuRecharge recharge) {
		super();
		this.recharge = recharge;
	}

	@Override
	public final void onClick(View v) {
		recharge.setResult(100);
		recharge.finish();
	}

}
