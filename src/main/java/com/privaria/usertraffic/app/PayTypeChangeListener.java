package com.privaria.usertraffic.app;

import android.widget.RadioGroup;

final class PayTypeChangeListener implements
		RadioGroup.OnCheckedChangeListener {

	private final ShenzhoufuRecharge recharge;

	PayTypeChangeListener(ShenzhoufuRecharge recharge) {
		super();
		this.recharge = recharge;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hands the newly checked radio id to the activity's updateCarrierTabs.
		recharge.updateCarrierTabs(checkedId);
	}

}
