/* Stand-in for the Sina Weibo SDK's AccountAPI: no network. Not the real SDK. */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

public class AccountAPI extends WeiboAPI {

	public AccountAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void endSession(RequestListener listener) {
		request(listener, () -> new JSONObject().put("uid", uid()).put("result", "true"));
	}

	public void getUid(RequestListener listener) {
		request(listener, () -> new JSONObject().put("uid", uid()));
	}
}
