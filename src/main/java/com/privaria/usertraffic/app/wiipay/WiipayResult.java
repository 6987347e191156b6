/*
 * Receives the BXPay outcome for a Wiipay order and reports it. A success result either goes to
 * the view's Handler as a JSON string or becomes a toast when no Handler is set. Any other result
 * shows a failure toast.
 */
package com.privaria.usertraffic.app.wiipay;

import android.os.Message;
import android.widget.Toast;

import com.bx.pay.BXPay;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WiipayResult implements BXPay.PayCallback {
	final WiipayRechargeView view;

	WiipayResult(WiipayRechargeView wiipayRechargeView) {
		view = wiipayRechargeView;
	}

	@Override
	public void pay(Map<String, String> result) {
		String payResult = result.get("result");// 交易状态：success、fail

		if (payResult.equals("success")) {
			// The price is trimmed and then parsed, so " 6 " gives 6.0, which is sent as total_fee
			// with error_code 9000.
			double fee = Double.parseDouble(result.get("price").trim());
			if (view.mCallback != null) {
				Message msgPay = new Message();
				JSONObject resultData = new JSONObject();
				try {
					resultData.put("error_code", 9000);
					resultData.put("total_fee", fee);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msgPay.obj = resultData.toString();
				view.mCallback.sendMessage(msgPay);
			} else {
				Toast.makeText(view.mActivity, "支付成功！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(view.mActivity, "支付失败，请选择其他充值方式...",
					Toast.LENGTH_SHORT).show();
		}
	}
}
