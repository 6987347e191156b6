/*
 * Dials through CallUtils.dialPhone using the context given at construction; the
 * MoblieRechargeView reference is stored, but the click does not use it.
 */
package com.privaria.usertraffic.app;

import android.content.Context;
import android.view.View;

import com.privaria.usertraffic.app.api.CallUtils;

final class HelpClickListener implements View.OnClickListener {
	final MoblieRechargeView view;
	private final Context context; 
	
	HelpClickListener(MoblieRechargeView view, Context context){
		this.view = view;
		this.context = context;
	}
    @Override
    public final void onClick(View v) {
        CallUtils.dialPhone(context);
    }
}
