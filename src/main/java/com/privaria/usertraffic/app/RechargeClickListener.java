/*
 * Click listener that opens ShenzhoufuRecharge with request code 0 through
 * startActivityFromFragment, so the activity result is routed back to this fragment.
 */
package com.privaria.usertraffic.app;

import android.content.Intent;
import android.view.View;

final class RechargeClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;

	RechargeClickListener(RechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				ShenzhoufuRecharge.class);
		fragment.getActivity().startActivityFromFragment(fragment, intent, 0);
	}

}
