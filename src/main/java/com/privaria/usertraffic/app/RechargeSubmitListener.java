/*
 * Submits a card recharge from the ShenzhoufuRecharge screen, and does nothing unless
 * EmailUtil.isReady returns true. It requires a card number and a password, then maps the checked
 * pay-type radio to a carrier channel and finds the amount for the selected amount button. It
 * passes all of this, with the session's user name, id and token, to PayManager, which reports the
 * result to the activity's handler.
 */
package com.privaria.usertraffic.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.pay.impl.PayManager;

final class RechargeSubmitListener implements View.OnClickListener {

	private final EditText cardText;
	private final EditText passwordText;
	private final RadioGroup payType;
	private final RadioButton[] amounts;
	private final int[] amountValues;
	private final ShenzhoufuRecharge recharge;

	RechargeSubmitListener(ShenzhoufuRecharge recharge, EditText cardText,
			EditText passwordText, RadioGroup payType, RadioButton[] amounts,
			int[] amountValues) {
		super();
		this.recharge = recharge;
		this.cardText = cardText;
		this.passwordText = passwordText;
		this.payType = payType;
		this.amounts = amounts;
		this.amountValues = amountValues;
	}

	@Override
	public final void onClick(View v) {
		if (EmailUtil.isReady(this.recharge)) {
			String cardNo = cardText.getText().toString();
			String password = passwordText.getText().toString();
			if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(password)) {
				Toast.makeText(this.recharge, "请输入正确的卡号和密码！",
						1000).show();
				return;
			}
			int channel = recharge.getCarrierType(payType
					.getCheckedRadioButtonId());
			// Falls back to 10 when the selected button is not in amounts. amountValues is read at
			// the same index, so it must be at least as long as amounts.
			int amount = 10;
			for (int i = 0; i < amounts.length; i++) {
				// The comparison is by reference, so selectedButton matches only if it is one of
				// the same RadioButton objects held in amounts.
				if (recharge.selectedButton == amounts[i]) {
					amount = amountValues[i];
					break;
				}
			}
			String gameId = SessionInfo.getInstance().getUserName();
			String userId = SessionInfo.getInstance().getUserId();
			String token = SessionInfo.getInstance().getToken();
			// The amount is sent twice, once as a string and once as an int; for example, the
			// button at index 2 sends amountValues[2] in both places.
			PayManager.getInstance().pay(recharge, gameId, userId, token,
					String.valueOf(channel), String.valueOf(amount), cardNo,
					password, amount, recharge.handler);
		}
	}

}
