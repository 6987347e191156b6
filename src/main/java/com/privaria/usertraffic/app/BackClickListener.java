/*
 * Click listener that closes the recharge screen by passing the click to the hosting activity's
 * back handling.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;

	BackClickListener(RechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}

}
