/*
 * Forwards cancel-button clicks to the view's cancelListener, read at click time; when it is null
 * the click does nothing.
 */
package com.privaria.usertraffic.app.quanzhifu;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final QuanzhifuRechargeView rechargeView;

	CancelClickListener(QuanzhifuRechargeView r) {
		rechargeView = r;
	}

	public final void onClick(View v) {
		if (rechargeView.cancelListener != null) {
			rechargeView.cancelListener.onClick(v);
		}
	}
}
