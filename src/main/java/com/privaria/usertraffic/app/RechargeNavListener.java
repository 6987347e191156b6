/*
 * Switches the TrafficMainActivity captured at construction to fragment 1 when NavFragment's
 * recharge button is clicked.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class RechargeNavListener implements View.OnClickListener {
	private final TrafficMainActivity activity;
	final NavFragment owner;
	
	RechargeNavListener(NavFragment owner, TrafficMainActivity activity){
		this.owner = owner;
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.showFragment(1);
	}

}
