/*
 * Opens recharge from the exchange screen by calling RechargeFragment.openRecharge with the
 * activity given at construction, not the fragment's current one.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class RechargeClickListener2 implements View.OnClickListener {
	private final TrafficMainActivity activity;
	final ExchangeFragment owner;
	
	RechargeClickListener2(ExchangeFragment owner, TrafficMainActivity activity ){
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		RechargeFragment.openRecharge(activity);
	}

}
