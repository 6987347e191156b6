package com.privaria.usertraffic.app;

import android.content.Context;

import com.privaria.usertraffic.app.api.SessionInfo;

final class RechargeLoginCallback implements LoginCallback {

	private final Context context;
	private final RechargeCallBack callback;
	private final String appId;
	private final String appKey;
	private final String name;

	RechargeLoginCallback(String appId, String appKey, String name,
			Context context, RechargeCallBack callback) {
		this.appId = appId;
		this.appKey = appKey;
		this.name = name;
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Cancelling does nothing, and the recharge callback is never invoked.
	 */
	@Override
	public final void cancle() {
	}

	@Override
	public final void success() {
		// The session must hold these values before startRecharge runs, because it receives no
		// other user data.
		SessionInfo.getInstance().setUserName(appId);
		SessionInfo.getInstance().setMobile(appKey);
		SessionInfo.getInstance().setToken(name);
		UserTrafficSDK.startRecharge(context, callback);
	}

}
