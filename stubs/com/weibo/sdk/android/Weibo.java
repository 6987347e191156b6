/* Stand-in for the Sina Weibo SDK's Weibo sign-in: no network, the token is made from the app key. Not the real SDK. */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Weibo {

	private static Weibo instance;

	private String appKey;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		instance.appKey = appKey;
		return instance;
	}

	/** Answers onComplete with access_token "token-" + key and expires_in "86400", or onWeiboException without a key. */
	public void authorize(Context context, final WeiboAuthListener listener) {
		final String key = appKey;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (key == null || key.length() == 0) {
				listener.onWeiboException(new WeiboException("no app key"));
				return;
			}
			Bundle values = new Bundle();
			values.putString("access_token", "token-" + key);
			values.putString("expires_in", "86400");
			listener.onComplete(values);
		});
	}
}
