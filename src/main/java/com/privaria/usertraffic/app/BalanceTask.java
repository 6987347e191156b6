/*
 * Background task that fetches the session user's exchange balance off the UI thread. On the UI
 * thread it stores the balance in the session and refreshes the main activity's user info.
 */
package com.privaria.usertraffic.app;

import android.os.AsyncTask;

import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.webservice.UserApi;

final class BalanceTask extends AsyncTask {

	private final TrafficMainActivity activity;

	BalanceTask(TrafficMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		double money = UserApi.getInstance().getExchangeMoney(
				SessionInfo.getInstance().getUserId(),
				SessionInfo.getInstance().getUserName());
		Logger.debug(true, "xyh", "money=" + money);
		return money;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is the Double autoboxed from the primitive in doInBackground, so this cast
		// cannot fail.
		Double money = (Double) result;
		super.onPostExecute(money);
		SessionInfo.getInstance().setBalance(money.doubleValue());
		activity.updateUserInfo(SessionInfo.getInstance().getUserId(),
				SessionInfo.getInstance().getBalance());
	}

}
