/*
 * Starts the exchange only when the user is logged in and no exchange is running; owner.exchanging
 * is set by startExchange and cleared when ExchangeTask finishes.
 */
package com.privaria.usertraffic.app;

import android.view.View;

import com.privaria.usertraffic.app.api.EmailUtil;

final class ExchangeClickListener implements View.OnClickListener {
	final ExchangeFragment owner;
	
	ExchangeClickListener(ExchangeFragment owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if(EmailUtil.isLoggedIn(owner.activity) && !owner.exchanging){
			owner.startExchange();
		}
	}

}
