/* Stand-in for the Sina Weibo SDK's UsersAPI: no network. Not the real SDK. */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI extends WeiboAPI {

	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void show(final long uid, RequestListener listener) {
		request(listener, () -> new JSONObject().put("id", uid));
	}
}
