/*
 * Click listener that asks the recharge fragment to show its choice view inside the fragment's
 * current root view.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;

	RefreshClickListener(RechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showChoiceView(fragment.getView());
	}

}
