/*
 * Closes the bind-mail screen by passing the click to the host activity's onBackPressed, as if the
 * back key were pressed.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class BindBackListener implements View.OnClickListener {
	final BindMailFragment owner;
	
	BindBackListener(BindMailFragment owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
        owner.getActivity().onBackPressed();
	}

}
