/*
 * Click listener that opens the record screen from the main activity, passing the session's user
 * id, user name and mobile as they stand at click time.
 */
package com.privaria.usertraffic.app;

import android.view.View;

import com.privaria.usertraffic.app.api.SessionInfo;

final class ShowRecordClickListener implements View.OnClickListener {

	private final TrafficMainActivity activity;

	ShowRecordClickListener(TrafficMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		RecordActivity.launch(activity, SessionInfo.getInstance().getUserId(),
				SessionInfo.getInstance().getUserName(), SessionInfo
						.getInstance().getMobile());
	}

}
