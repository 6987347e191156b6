/*
 * Ends the exchange by passing the pay error info for code -305 to ExchangeFragment.showResult,
 * which hands it to the host's finishWithResult.
 */
package com.privaria.usertraffic.app;

import android.view.View;

import com.privaria.usertraffic.app.api.PayErrorMessages;

final class CancelClickListener implements View.OnClickListener {
	final ExchangeFragment owner;
	
	CancelClickListener(ExchangeFragment owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
        owner.showResult(PayErrorMessages.getPayErrorInfo(-305));
	}

}
