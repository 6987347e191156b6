/* Stand-in for the Sina Weibo SDK's Oauth2AccessToken: a token and its lifetime in seconds. Not the real SDK. */
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private final String token;
	private final long expiresIn;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		long seconds;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		this.expiresIn = seconds;
	}

	public String getToken() {
		return token;
	}

	/** Valid when there is a token and a lifetime above zero. */
	public boolean isSessionValid() {
		return token != null && token.length() > 0 && expiresIn > 0;
	}
}
