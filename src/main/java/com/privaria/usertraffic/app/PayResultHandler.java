/*
 * Handler that parses the message's obj text as JSON. When error_code is 9000 it shows a success
 * toast, returns result code 200 with total_fee as the "money" extra, and finishes the recharge
 * activity. For any other code it toasts the server's error_message.
 */
package com.privaria.usertraffic.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultHandler extends Handler {

	private final ShenzhoufuRecharge recharge;

	PayResultHandler(ShenzhoufuRecharge recharge) {
		super();
		this.recharge = recharge;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			JSONObject result = new JSONObject(msg.obj.toString());
			if (result.getInt("error_code") == 9000) {
				Toast.makeText(recharge, "充值成功！", 1000).show();
				Intent intent = new Intent();
				intent.putExtra("money", result.getDouble("total_fee"));
				recharge.setResult(200, intent);
				recharge.finish();
			} else {
				Toast.makeText(recharge,
						"充值失败：" + result.getString("error_message"),
						1000).show();
			}
		} catch (JSONException e) {
			// Text that is not valid JSON, or a missing key, ends here with a generic failure
			// toast.
			Toast.makeText(recharge, "充值失败!", 1000).show();
			e.printStackTrace();
		}
	}

}
