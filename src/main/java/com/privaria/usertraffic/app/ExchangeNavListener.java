package com.privaria.usertraffic.app;

import android.view.View;

final class ExchangeNavListener implements View.OnClickListener {
	private final TrafficMainActivity activity;
	final NavFragment owner;
	
	ExchangeNavListener(NavFragment owner, TrafficMainActivity activity){
		this.owner = owner;
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Fragment index 2 is the one the exchange button opens.
		activity.showFragment(2);
	}

}
