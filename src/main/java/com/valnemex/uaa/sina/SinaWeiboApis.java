/*
 * Bridges posted messages to Weibo SDK calls and reports each outcome through sendMsgToUnity as an
 * event name plus text. A single static Handler reads the function name and positional params from
 * a UaaMsg and calls a private method on the one instance made by setInstance. A completed
 * authorization stores the access token that the account, user, status and revoke calls build
 * their API objects from. Each request reports success, error or IO failure under its own event
 * name.
 */
package com.valnemex.uaa.sina;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valnemex.uaa.utils.Uaa;
import com.valnemex.uaa.utils.UaaMsg;
import com.valnemex.uaa.utils.UaaObject;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.AccountAPI;
import com.weibo.sdk.android.api.Oauth2API;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONObject;

public class SinaWeiboApis extends Uaa {

	/**
	 * Function names matched by the handler; a message whose name matches none of these is
	 * ignored.
	 */
	public static final String FUNCTION_INIT = "init";
	public static final String FUNCTION_AUTHORIZE = "authorize";
	public static final String FUNCTION_UPDATE = "update";
	public static final String FUNCTION_UPLOAD = "upload";
	public static final String FUNCTION_SHOW = "show";
	public static final String FUNCTION_END_SESSION = "end_session";
	public static final String FUNCTION_GET_UID = "get_uid";
	public static final String FUNCTION_DIS_AUTH = "dis_authorize";

	public static final String EVENT_UPDATE_SUCCESS = "update_success";
	public static final String EVENT_UPLOAD_SUCCESS = "upload_success";
	public static final String EVENT_SHOW_SUCCESS = "show_success";
	public static final String EVENT_END_SESSION_SUCCESS = "end_session_success";
	public static final String EVENT_AUTH_SUCCESS = "auth_success";
	public static final String EVENT_AUTH_CANCEL = "auth_cancel";
	public static final String EVENT_UID_SUCCESS = "uid_success";
	public static final String EVENT_DIS_AUTH_SUCCESS = "dis_auth_success";

	private static SinaWeiboApis instance = null;
	private Activity context;
	/**
	 * Because the handler is static, getHandler returns the same Handler for every instance. It
	 * reaches the object through getInstance, so setInstance must run before any message arrives.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			SinaWeiboApis instance = SinaWeiboApis.getInstance();
			UaaObject[] params;
			// lat and lon stay null, no location, when the optional params are absent.
			String functionName, text, img, lat = null, lon = null;
			UaaMsg uaaMsg = (UaaMsg) msg.obj;
			functionName = uaaMsg.getFunction();
			params = uaaMsg.getParams();
			Log.d("gg", "name:" + functionName);
			if (functionName.equals(FUNCTION_INIT)) {
				// If the redirect param is missing, CONSUMER_KEY is still set before the index
				// error, so REDIRECT_URL keeps its default; init() runs in either case.
				try {
					CONSUMER_KEY = params[0].getAsString();
					REDIRECT_URL = params[1].getAsString();
				} catch (Exception e) {
					Log.w("gg",
							"参数:[CONSUMER_KEY] [REDIRECT_URL](可选)");
				}
				instance.init();
			} else if (functionName.equals(FUNCTION_AUTHORIZE)) {
				instance.authorize();
			} else if (functionName.equals(FUNCTION_UPDATE)) {
				text = null;
				// Params are read in order, and the first missing index throws and is caught. For
				// example, with only text supplied, text is set, params[1] throws, and update is
				// called with (text, null, null).
				try {
					text = params[0].getAsString();
					lat = params[1].getAsString();
					lon = params[2].getAsString();
				} catch (Exception e) {
					Log.w("gg", "参数:[text] [lat](可选) [lon](可选)");
				}
				instance.update(text, lat, lon);
			} else if (functionName.equals(FUNCTION_UPLOAD)) {
				// Same scheme as update: any missing trailing params leave text, img, lat or lon
				// as null, and upload still runs.
				text = null;
				img = null;
				try {
					text = params[0].getAsString();
					img = params[1].getAsString();
					lat = params[2].getAsString();
					lon = params[3].getAsString();
				} catch (Exception e) {
					Log.w("gg",
							"参数:[text] [img] [lat](可选) [lon](可选)");
				}
				instance.upload(text, img, lat, lon);
			} else if (functionName.equals(FUNCTION_END_SESSION)) {
				instance.endSession();
			} else if (functionName.equals(FUNCTION_SHOW)) {
				// Unlike the other branches, there is no catch here, so a show message without a
				// first param throws out of handleMessage.
				long uid = params[0].getAsLong();
				instance.show(uid);
			} else if (functionName.equals(FUNCTION_GET_UID)) {
				instance.getUid();
			} else if (functionName.equals(FUNCTION_DIS_AUTH)) {
				instance.disAuthorize();
			}
		}
	};

	/**
	 * These are the values init() reads. An init message overwrites them first, and because they
	 * are static they persist across calls.
	 */
	private static String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	private static String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	/**
	 * Set only by a completed authorization; each API call below is built on whatever token is
	 * held at the time of the call.
	 */
	private Oauth2AccessToken oauth2AccessToken;

	/**
	 * Assigned by init(), so authorize depends on an init message arriving first.
	 */
	private Weibo weibo;

	private WeiboAuthListener weiboAuthListener = new WeiboAuthListener() {
		@Override
		public void onCancel() {
			sendMsgToUnity(EVENT_AUTH_CANCEL);
		}

		@Override
		public void onComplete(Bundle values) {
			// The Bundle's access_token and expires_in strings are both kept in the token and sent
			// on as token#&#expiry.
			String access_token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			oauth2AccessToken = new Oauth2AccessToken(access_token, expires_in);
			// A token that fails isSessionValid is still stored, but no event is sent, so neither
			// success nor cancel is reported.
			if (oauth2AccessToken.isSessionValid()) {
				StringBuilder sb = new StringBuilder();
				sb.append(access_token).append("#&#");
				sb.append(expires_in);
				sendMsgToUnity(EVENT_AUTH_SUCCESS, sb.toString());
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			sendMsgToUnity("auth_error", e.getMessage());
		}

		@Override
		public void onWeiboException(WeiboException e) {
			sendMsgToUnity("auth_exception", e.getMessage());
		}
	};

	private void authorize() {
		weibo.authorize(this.context, weiboAuthListener);
	}

	private void disAuthorize() {
		Oauth2API oauth2API = new Oauth2API(oauth2AccessToken);
		oauth2API.revokeoauth2(new RequestListener() {

			@Override
			public void onComplete(String response) {
				sendMsgToUnity(EVENT_DIS_AUTH_SUCCESS, response);
			}

			@Override
			public void onError(WeiboException e) {
				sendMsgToUnity("dis_auth_error", e.getMessage());
			}

			@Override
			public void onIOException(IOException e) {
				sendMsgToUnity("dis_auth_exception", e.getMessage());
			}
		});
	}

	private void endSession() {
		AccountAPI accountAPI = new AccountAPI(oauth2AccessToken);
		accountAPI.endSession(new RequestListener() {
			@Override
			public void onComplete(String response) {
				sendMsgToUnity(EVENT_END_SESSION_SUCCESS, response);
			}

			@Override
			public void onError(WeiboException e) {
				sendMsgToUnity("end_session_error", e.getMessage());
			}

			@Override
			public void onIOException(IOException e) {
				sendMsgToUnity("end_session_exception", e.getMessage());
			}
		});
	}

	public static SinaWeiboApis getInstance() {
		return instance;
	}

	/**
	 * Reports only the response's "uid" field. If the response isn't JSON or lacks that field, the
	 * raw response goes out under the same uid_success event.
	 */
	private void getUid() {
		AccountAPI accountAPI = new AccountAPI(oauth2AccessToken);
		accountAPI.getUid(new RequestListener() {

			@Override
			public void onComplete(String response) {
				JSONObject json;
				try {
					json = new JSONObject(response);
					sendMsgToUnity("uid_success", json.getString("uid"));
				} catch (Exception e) {
					e.printStackTrace();
					sendMsgToUnity("uid_success", response);
				}
			}

			@Override
			public void onError(WeiboException e) {
				sendMsgToUnity("uid_error", e.getMessage());
			}

			@Override
			public void onIOException(IOException e) {
				sendMsgToUnity("uid_exception", e.getMessage());
			}
		});
	}

	private void init() {
		weibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);
	}

	/**
	 * Creates the instance only once, and later Activities passed here are ignored; context is
	 * assigned directly because the instance comes from the no-argument constructor.
	 */
	public static void setInstance(Activity context) {
		if (instance == null) {
			instance = new SinaWeiboApis();
			instance.context = context;
		}
	}

	private void show(long uid) {
		UsersAPI usersAPI = new UsersAPI(oauth2AccessToken);
		usersAPI.show(uid, new RequestListener() {
			@Override
			public void onComplete(String response) {
				sendMsgToUnity(EVENT_SHOW_SUCCESS, response);
			}

			@Override
			public void onError(WeiboException e) {
				sendMsgToUnity("show_error", e.getMessage());
			}

			@Override
			public void onIOException(IOException e) {
				sendMsgToUnity("show_exception", e.getMessage());
			}
		});
	}

	/**
	 * Posts a text status; lat and lon are passed as given, and are null when the message omitted
	 * them.
	 */
	private void update(String text, String lat, String lon) {
		StatusesAPI statusesAPI = new StatusesAPI(oauth2AccessToken);
		statusesAPI.update(text, lat, lon, new RequestListener() {
			@Override
			public void onComplete(String response) {
				sendMsgToUnity(EVENT_UPDATE_SUCCESS, response);
			}

			@Override
			public void onError(WeiboException e) {
				sendMsgToUnity("update_error", e.getMessage());
			}

			@Override
			public void onIOException(IOException e) {
				sendMsgToUnity("update_exception", e.getMessage());
			}
		});
	}

	/**
	 * Works like update, with an extra image argument passed as the string received from the
	 * message.
	 */
	private void upload(String text, String img, String lat, String lon) {
		StatusesAPI statusesAPI = new StatusesAPI(oauth2AccessToken);
		statusesAPI.upload(text, img, lat, lon, new RequestListener() {
			@Override
			public void onComplete(String response) {
				sendMsgToUnity(EVENT_UPLOAD_SUCCESS, response);
			}

			@Override
			public void onError(WeiboException e) {
				sendMsgToUnity("upload_error", e.getMessage());
			}

			@Override
			public void onIOException(IOException e) {
				sendMsgToUnity("upload_exception", e.getMessage());
			}
		});
	}

	/**
	 * Returns the shared static handler, so every message goes through the dispatcher above.
	 */
	@Override
	protected Handler getHandler() {
		return handler;
	}
}
