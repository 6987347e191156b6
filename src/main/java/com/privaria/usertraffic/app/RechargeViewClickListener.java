/*
 * Forwards clicks to MoblieRechargeView's clickListener, read at click time so it can be set
 * later; a null listener makes the click do nothing.
 */
package com.privaria.usertraffic.app;

import android.view.View;

final class RechargeViewClickListener implements View.OnClickListener {
	final MoblieRechargeView view;
	
	RechargeViewClickListener(MoblieRechargeView view){
		this.view = view;
	}
	@Override
	public final void onClick(View v) {
		if(view.clickListener != null){
			view.clickListener.onClick(v);
		}
	}

}
