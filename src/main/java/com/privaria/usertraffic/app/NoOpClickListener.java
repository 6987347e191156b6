/*
 * Accepts clicks and does nothing, so NavFragment's cancel button has a listener but stays inert.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final NavFragment owner;
	
	NoOpClickListener(NavFragment owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
	}

}
