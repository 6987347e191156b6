/*
 * Bridges game requests to UserTrafficSDK for login, recharge and traffic exchange, posting each
 * call through UaaBase.run and reporting outcomes to Unity with sendMsgToUnity. Exchange builds a
 * signed order string. When the SDK answers, a worker thread checks the signature, order id,
 * amount and server status, then sends exchangeSuccess with the order id or exchangeFail.
 */
package com.valnemex.uaa.usertraffic;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.valnemex.uaa.utils.UaaBase;
import com.privaria.usertraffic.app.ExchangeCallback;
import com.privaria.usertraffic.app.LoginCallback;
import com.privaria.usertraffic.app.RechargeCallBack;
import com.privaria.usertraffic.app.UserTrafficSDK;
import com.privaria.usertraffic.app.api.Hashing;

import org.json.JSONObject;

public class UserTrafficAPIs extends UaaBase {
	private static UserTrafficAPIs instance;

	public static UserTrafficAPIs getInstance() {
		if (instance == null) {
			instance = new UserTrafficAPIs();
		}

		return instance;
	}

	/**
	 * Reports a recharge as rechargeCallBack, the separator, then the amount; for example 5.0
	 * gives rechargeCallBack#5.0 with the default separator.
	 */
	private RechargeCallBack rechargeCallBack = new RechargeCallBack() {
		@Override
		public void rechargeSuccess(double amount) {
			sendMsgToUnity("rechargeCallBack", amount + "");
		}
	};

	private LoginCallback loginCallback = new LoginCallback() {
		@Override
		public void cancle() {
			sendMsgToUnity("loginCancel");
		}

		@Override
		public void success() {
			sendMsgToUnity("loginSuccess");
		}

	};

	private void testExchange(String game_key, String game_id, String game_channel, String subject, int total_fee,
			String channel, String server, String notify_url, String order_id) {

		// Keys are joined in alphabetical order before hashing, and the sign is appended last, so
		// it is not part of the hashed text.
		String orederStr = "channel=" + channel + "&" + "game_channel=" + game_channel + "&" + "game_id=" + game_id
				+ "&" + "game_key=" + game_key + "&" + "notify_url=" + notify_url + "&" + "order_id=" + order_id + "&"
				+ "server=" + server + "&" + "subject=" + subject + "&" + "total_fee=" + total_fee;
		Log.d("test", "testExchange order_id = " + order_id);
		String sign = Hashing.hash(orederStr);
		orederStr += "&sign=" + sign;
		final String id = game_id;
		final String key = game_key;
		final int money = total_fee;
		final String orderID = order_id;
		UserTrafficSDK.exchange(context, orederStr, new ExchangeCallback() {

			@Override
			public void callBack(final String result) {
				// checkOrder, including its UserTrafficSDK.checkOrder call, runs on a fresh thread
				// rather than on the thread that delivered the callback.
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean isOk = checkOrder(id, result, orderID, money, key);
						// Each callback gets a new thread, so prepare is called once per thread
						// and never meets an existing looper.
						Looper.prepare();
						if (isOk) {
							sendMsgToUnity("exchangeSuccess", orderID);
						} else {
							sendMsgToUnity("exchangeFail");
						}
						Looper.myLooper().quitSafely(); // the loop runs what was posted so far, then ends
						Looper.loop();
					}
				}).start();

			}

		});

	}

	/**
	 * 流量兑换
	 */
	public void exchange(final String key, final String id, final String gameChannel, final String subject,
			final int money, final String channel, final String server, final String notify_url, final String orderID) {
		run(new Runnable() {

			@Override
			public void run() {
				testExchange(key, id, gameChannel, subject, money, channel, server, notify_url, orderID);
			}
		});
	}

	/**
	 * 登陆
	 */
	public void login() {
		run(new Runnable() {

			@Override
			public void run() {
				try {
					UserTrafficSDK.Login(context, loginCallback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 充值
	 */
	public void recharge(final String idStr, final String keyStr, final String channelStr) {
		run(new Runnable() {

			@Override
			public void run() {
				UserTrafficSDK.recharge(context, idStr, keyStr, channelStr, rechargeCallBack);

			}
		});
	}

	/**
	 * Returns true only when all of these hold: error_code is 100, and server_sign is non-empty
	 * and matches, ignoring case, the hash of id, key, money and order id joined without
	 * separators (g1, k, 5, o9 hash g1k5o9). order_id must end with the local order id, total_fee
	 * must equal money, and UserTrafficSDK.checkOrder must report errno 100. Any exception,
	 * including a missing key, yields false.
	 */
	private boolean checkOrder(String id, String result, String orederID, int money, String key) {
		boolean isOk = false;
		try {
			JSONObject obj = new JSONObject(result);
			int errorCode = obj.getInt("error_code");
			if (errorCode == 100) {

				String server_sign = obj.getString("server_sign");
				if (TextUtils.isEmpty(server_sign)) {
					isOk = false;
				} else {
					// 校验收到的结果是否被篡改
					String origin = id + key + money + orederID;
					String orign_sign = Hashing.hash(origin);
					if (!server_sign.toLowerCase().equals(orign_sign.toLowerCase())) {
						Log.e("error", "订单被非法串改！");
						isOk = false;
					} else {
						String order_id = obj.getString("order_id");
						double orderTotalFee = obj.getDouble("total_fee");
						// 检查数据是否正确
						// 检查order_id、total_fee
						if (order_id.endsWith(orederID) && orderTotalFee == money) {
							// 校验支付结果是否有效
							JSONObject json = UserTrafficSDK.checkOrder(id, orederID);
							if (json.getInt("errno") == 100) {
								// 订单有效
								isOk = true;
							} else {
								isOk = false;
							}
						} else {
							isOk = false;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
	}

}
