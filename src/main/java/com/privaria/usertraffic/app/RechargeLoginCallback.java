/*
 * Login callback that, on success, stores its three game values in the session and then opens the
 * recharge screen; cancelling does nothing.
 */
package com.privaria.usertraffic.app;

import android.content.Context;

import com.privaria.usertraffic.app.api.SessionInfo;

final class RechargeLoginCallback implements LoginCallback {

	private final Context context;
	private final RechargeCallBack callback;
	private final String gameId;
	private final String gameKey;
	private final String gameChannel;

	RechargeLoginCallback(String gameId, String gameKey, String gameChannel,
			Context context, RechargeCallBack callback) {
		this.gameId = gameId;
		this.gameKey = gameKey;
		this.gameChannel = gameChannel;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void cancle() {
	}

	@Override
	public final void success() {
		// The values go into session fields with other names: gameId becomes the user name,
		// gameKey the mobile and gameChannel the token. All three are set before startRecharge is
		// called.
		SessionInfo.getInstance().setUserName(gameId);
		SessionInfo.getInstance().setMobile(gameKey);
		SessionInfo.getInstance().setToken(gameChannel);
		UserTrafficSDK.startRecharge(context, callback);
	}

}
