/*
 * Click listener that makes the recharge fragment show its recharge view for page index 1 inside
 * its current root view.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class RecordTabClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;

	RecordTabClickListener(RechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showRechargeView(fragment.getView(), 1);
	}

}
