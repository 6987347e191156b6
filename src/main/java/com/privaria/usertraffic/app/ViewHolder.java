/*
 * Holds the four text views of one record row so that getView can fill them without looking the
 * views up again.
 */
package com.privaria.usertraffic.app;

import android.widget.TextView;

final class ViewHolder {
	final RecordAdapter adapter;
	TextView orderIdText;
	TextView moneyText;
	TextView timeText;
	public TextView statusText;

	ViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
