/*
 * Click listener that makes the recharge fragment show its recharge view for page index 3 inside
 * its current root view.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;

	ThirdTabClickListener(RechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showRechargeView(fragment.getView(), 3);
	}

}
