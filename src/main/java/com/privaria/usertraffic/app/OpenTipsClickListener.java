/*
 * Click listener that starts a phone dial through CallUtils, using the recharge fragment's hosting
 * activity as the context.
 */
package com.privaria.usertraffic.app;

import android.view.View;

import com.privaria.usertraffic.app.api.CallUtils;

final class OpenTipsClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;

	OpenTipsClickListener(RechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		CallUtils.dialPhone(fragment.getActivity());
	}

}
