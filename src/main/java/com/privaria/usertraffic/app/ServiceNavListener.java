/*
 * Dials through CallUtils.dialPhone using the NavFragment's current activity, which is read at
 * each click.
 */
package com.privaria.usertraffic.app;

import android.view.View;

import com.privaria.usertraffic.app.api.CallUtils;

final class ServiceNavListener implements View.OnClickListener {
	final NavFragment owner;
	
	ServiceNavListener(NavFragment owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		 CallUtils.dialPhone(owner.getActivity());
	}

}
