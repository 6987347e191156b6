/*
 * Click handler that validates the amount typed into an EditText and checks that the session holds
 * a user name and id. It then starts a payment through the Alipay recharge when payType is 1, or
 * through RechargeManager for any other type. Either way it passes the fragment's handler, which
 * receives the payment result.
 */
package com.privaria.usertraffic.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.pay.impl.AlipayRecharge;
import com.privaria.usertraffic.pay.RechargeManager;

final class PayClickListener implements View.OnClickListener {

	private final RechargeFragment fragment;
	private final EditText editText;
	private final int payType;

	PayClickListener(RechargeFragment fragment, EditText editText, int type) {
		super();
		this.fragment = fragment;
		this.editText = editText;
		this.payType = type;
	}

	@Override
	public final void onClick(View v) {
		double amount = 0;
		try {
			amount = Double.parseDouble(editText.getText().toString());
		} catch (Exception e) {
			// A parse failure leaves amount at 0, so the check below also fails: unparsable input
			// shows this toast and then the next one before returning.
			Toast
					.makeText(fragment.getActivity(), "请输入正确的金额！",
							1000).show();
		}
		// Rejects zero and negative amounts; for example, "0" and "-5" both stop here.
		if (amount <= 0) {
			Toast.makeText(fragment.getActivity(), "请输入正确的金额！",
					1000).show();
			return;
		}
		if (SessionInfo.getInstance().getUserName() == null
				|| SessionInfo.getInstance().getUserId() == null) {
			Toast.makeText(fragment.getActivity(), "用户登录信息异常！",
					1000).show();
			return;
		}
		if (1 == payType) {
			AlipayRecharge.getInstance().pay(fragment.getActivity(),
					SessionInfo.getInstance().getUserName(),
					SessionInfo.getInstance().getToken(),
					SessionInfo.getInstance().getUserId(), amount,
					fragment.handler);
		} else {
			RechargeManager.getInstance().recharge(fragment.getActivity(),
					SessionInfo.getInstance().getUserName(),
					SessionInfo.getInstance().getToken(),
					SessionInfo.getInstance().getUserId(), amount,
					fragment.handler);
		}
	}

}
