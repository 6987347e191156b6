/* Stand-in for the Sina Weibo SDK's StatusesAPI: no network; upload reads the image file. Not the real SDK. */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI extends WeiboAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void update(final String status, final String lat, final String lon, RequestListener listener) {
		request(listener, () -> status(status, lat, lon));
	}

	public void upload(final String status, final String filePath, final String lat, final String lon,
			RequestListener listener) {
		request(listener, () -> {
			if (filePath == null) {
				throw new FileNotFoundException("no image file given");
			}
			long size = Files.readAllBytes(Paths.get(filePath)).length;
			return status(status, lat, lon).put("size", size);
		});
	}

	private JSONObject status(String status, String lat, String lon) throws JSONException, WeiboException {
		if (status == null || status.length() == 0) {
			throw new WeiboException("empty status");
		}
		long id = (accessToken.getToken() + status).hashCode() & 0xffffffffL;
		return new JSONObject().put("id", id).put("text", status).put("lat", lat).put("lon", lon);
	}
}
