/*
 * Caches a row's two text views so ExchangeRecordAdapter avoids repeated findViewById lookups.
 */
package com.privaria.usertraffic.app;

import android.widget.TextView;

final class ViewHolder2 {
	TextView titleView;
	public TextView statusView;
	
	ViewHolder2(){
		
	}
}
