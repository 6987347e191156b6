/*
 * Click listener that closes the record activity by calling finish when its view is clicked.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	private final RecordActivity activity;

	FinishClickListener(RecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
