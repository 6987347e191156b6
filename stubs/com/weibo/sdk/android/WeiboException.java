/* Stand-in for the Sina Weibo SDK's WeiboException. Not the real SDK. */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
