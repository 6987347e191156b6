package com.privaria.usertraffic.app;

import android.content.Context;

import com.privaria.usertraffic.app.api.PayErrorMessages;

/**
 * After login, continues to the exchange of the order using the same context and callback.
 */
final class ExchangeLoginCallback implements LoginCallback {

	private final Context context;
	private final ExchangeCallback callback;
	private final String order;

	ExchangeLoginCallback(Context context, String order,
			ExchangeCallback callback) {
		this.context = context;
		this.callback = callback;
		this.order = order;
	}

	@Override
	public final void cancle() {
		// On cancel, reports error -305 through the callback as a string.
		callback.callBack(PayErrorMessages.getPayErrorInfo(-305).toString());
	}

	@Override
	public final void success() {
		UserTrafficSDK.startExchange(context, order, callback);
	}

}
