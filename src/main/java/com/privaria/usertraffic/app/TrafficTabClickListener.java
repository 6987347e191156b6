/*
 * Click listener that asks the hosting TrafficMainActivity to show fragment index 2; the cast
 * requires the fragment to be hosted by that activity.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class TrafficTabClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;

	TrafficTabClickListener(RechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((TrafficMainActivity) fragment.getActivity()).showFragment(2);
	}

}
