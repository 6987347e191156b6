/*
 * Radio-button listener that, once its button becomes checked, recolors the two tab labels and
 * asks the record activity to show fragment index 1.
 */
package com.privaria.usertraffic.app;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class DetailTabCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	private final RadioButton firstRadio;
	private final RadioButton secondRadio;
	private final RecordActivity activity;

	DetailTabCheckListener(RecordActivity activity, RadioButton firstRadio,
			RadioButton secondRadio) {
		super();
		this.activity = activity;
		this.firstRadio = firstRadio;
		this.secondRadio = secondRadio;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Unchecking also fires this callback, so only the checked event switches the tab and the
		// change is not applied twice.
		if (isChecked) {
			firstRadio.setTextColor(0xFF767676);
			secondRadio.setTextColor(0xFFB6B6B6);
			activity.showFragment(1);
		}
	}

}
