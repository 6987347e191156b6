/*
 * Handles the cancel button of BindMailFragment by asking the host TrafficMainActivity to show
 * fragment 1.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class BindCancelListener implements View.OnClickListener {
	final BindMailFragment owner;
	
	BindCancelListener(BindMailFragment owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		// The cast requires the fragment to be hosted by TrafficMainActivity.
		TrafficMainActivity activity = (TrafficMainActivity) owner.getActivity();
        activity.showFragment(1);
	}

}
