/*
 * Click listener that closes the recharge screen the same way the back button does, through the
 * activity's onBackPressed.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;

	CloseClickListener(RechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
