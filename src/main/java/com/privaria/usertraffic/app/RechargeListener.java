/*
 * After a successful bind, takes the user to fragment 1 of the host TrafficMainActivity; the
 * owner's activity is read at click time.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class RechargeListener implements View.OnClickListener {
	final BindMailFragment owner;
	
	RechargeListener(BindMailFragment owner){
		this.owner = owner;
	}


	@Override
	public final void onClick(View v) {
		TrafficMainActivity activity = (TrafficMainActivity) owner.getActivity();
        activity.showFragment(1);
        
	}

}
