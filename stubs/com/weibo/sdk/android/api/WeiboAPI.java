/* Stand-in for the Sina Weibo SDK's API base: checks the token and answers on the main looper. Not the real SDK. */
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WeiboAPI {

	/** Builds a call's JSON answer; an IOException answers onIOException. */
	interface Answer {
		JSONObject make() throws IOException, JSONException, WeiboException;
	}

	protected final Oauth2AccessToken accessToken;

	protected WeiboAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** A number made from the token, standing for the signed-in user's id. */
	long uid() {
		return accessToken.getToken().hashCode() & 0xffffffffL;
	}

	void request(final RequestListener listener, final Answer answer) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (accessToken == null || !accessToken.isSessionValid()) {
				listener.onError(new WeiboException("no valid access token"));
				return;
			}
			try {
				listener.onComplete(answer.make().toString());
			} catch (IOException e) {
				listener.onIOException(e);
			} catch (JSONException e) {
				listener.onError(new WeiboException(e.getMessage()));
			} catch (WeiboException e) {
				listener.onError(e);
			}
		});
	}
}
