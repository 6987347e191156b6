/* Stand-in for the Sina Weibo SDK's Oauth2API: no network. Not the real SDK. */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

public class Oauth2API extends WeiboAPI {

	public Oauth2API(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void revokeoauth2(RequestListener listener) {
		request(listener, () -> new JSONObject().put("result", "true"));
	}
}
