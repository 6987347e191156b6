/*
 * Runs one Wiipay recharge in three steps. onPreExecute shows a progress dialog on the view.
 * doInBackground asks PayCenterApi for an order using the current SessionInfo user name, token and
 * id. onPostExecute closes the dialog and, when the reply has PayFlag 111, starts a BXPay payment
 * whose outcome goes to WiipayResult. Every failure ends in a toast on the view's activity or a
 * printed stack trace.
 */
package com.privaria.usertraffic.app.wiipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bx.pay.BXPay;
import com.privaria.usertraffic.app.api.ApiException;
import com.privaria.usertraffic.app.api.Hashing;
import com.privaria.usertraffic.app.api.MiscUtils;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.pay2.PayCenterApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeTaks extends AsyncTask<Void, RechargeData, JSONObject> {

	final WiipayRechargeView view;
	private RechargeData data;
	private Activity activity;

	RechargeTaks(WiipayRechargeView v, Activity a, RechargeData d) {
		view = v;
		data = d;
		activity = a;
	}

	protected JSONObject doInBackground(Void... params) {
		JSONObject order = null;
		try {
			String userId = SessionInfo.getInstance().getUserId();
			order = PayCenterApi.createWiiPayOrder(SessionInfo
					.getInstance().getUserName(), SessionInfo
					.getInstance().getToken(), userId, data.orderMoney);
		} catch (ApiException e) {
		}
		// An ApiException leaves order null, which onPostExecute reports as a connection failure.
		return order;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		view.closeProgress();
		if (result != null) {
			// 取发送请求返回的 交易号 及 通知地址
			String orderId = null;
			String oderNotify = "";
			int orderPayFlag = -1;
			try {
				orderPayFlag = result.getInt("PayFlag");
				// Only PayFlag 111 continues; any other value is shown in the toast and no payment
				// starts.
				if (orderPayFlag == 111) {
					orderId = result.getString("orderId");
					oderNotify = result.getString("notify_url");
					if (orderId == null) {
						return;
					}
				} else {
					Toast.makeText(view.mActivity,
							"系统错误，错误码：" + orderPayFlag, Toast.LENGTH_SHORT)
							.show();
					return;
				}

			} catch (JSONException e) {
				Toast.makeText(view.mActivity, "系统错误.", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			try {
				Log.e("dev", "mCon=" + view.mCon);
				BXPay bx = new BXPay(view.mCon);
				// 设置开发者私有参数
				Map<String, String> value = new HashMap<String, String>();
				value.put("orderId", orderId);
				// authKey is the hash of the order id plus a fixed suffix, and it is sent with the
				// id as developer parameters.
				String keyset = Hashing.hash(orderId + "YOUR_AUTH_KEY_SALT");
				value.put("authKey", keyset);
				bx.setDevPrivate(value);

				// The product code picked in the view selects what BXPay charges, and WiipayResult
				// receives the outcome.
				bx.pay(data.orderCore, new WiipayResult(view));// 调用支付接口
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(view.mActivity, "无法和服务器建立连接，请选择其他充值方式...",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Closes any dialog left from an earlier run before the reference is replaced with a new
		// one.
		view.closeProgress();
		view.mRechargeDialog = MiscUtils.createProgressDialog(activity, "正在获取订单信息...");
		view.mRechargeDialog.show();
	}
}
