/*
 * Turns a recharge result, sent as a JSON string, into UI changes and notifications on the
 * handler's thread. When error_code is 9000, it shows the success panel, calls the registered
 * callback and asks the host activity to refresh user info. Any other code, or any JSON that
 * cannot be parsed, produces a failure toast.
 */
package com.privaria.usertraffic.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class RechargeHandler extends Handler {

	final RechargeFragment fragment;

	RechargeHandler(RechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			// msg.obj must be a JSON string. RechargeFragment and WiipayRechargeView both send it
			// through this handler.
			JSONObject json = new JSONObject(msg.obj.toString());
			// 9000 is the only error_code treated as success. Any other value shows the server's
			// error_message.
			if (json.getInt("error_code") == 9000) {
				double money = json.getDouble("total_fee");
				fragment.showSuccessView(fragment.getView(), money);
				// Each of the key, the map and the map entry is checked for null, so a missing
				// registration is skipped without error.
				if (fragment.callBackKey != null && TrafficMainActivity.rechargeCallbacks != null && TrafficMainActivity.rechargeCallbacks.get(fragment.callBackKey) != null) {
					TrafficMainActivity.rechargeCallbacks.get(fragment.callBackKey).rechargeSuccess(money);
				}
				// Refreshes only when the host is a TrafficMainActivity that is not finishing.
				if (fragment.getActivity() instanceof TrafficMainActivity) {
					if (!fragment.getActivity().isFinishing()) {
						((TrafficMainActivity) fragment.getActivity()).refreshUserInfo();
					}
				}
			} else {
				Toast.makeText(fragment.getActivity(), "充值失败：" + json.getString("error_message"), 1000).show();
			}
		} catch (JSONException e) {
			Toast.makeText(fragment.getActivity(), "充值失败!", 1000).show();
			e.printStackTrace();
		}
	}
}
