package com.privaria.usertraffic.app;

import android.os.AsyncTask;
import android.os.Message;

import com.privaria.usertraffic.app.api.ApiException;
import com.privaria.usertraffic.app.model.AccountInfo;
import com.privaria.usertraffic.app.pay2.PayCenterApi;

import java.util.ArrayList;

/**
 * Loads the user's exchange records off the UI thread for a RecordFragment. buildMessage calls
 * PayCenterApi with the activity's app name, id and key. It wraps the outcome in a Message: what
 * 100 with the list, or what 200 with an ApiException. onPostExecute then switches on that code to
 * call showRecords or showError with the fragment's current view.
 */
final class FetchRecordsTask extends AsyncTask {

	private final RecordFragment fragment;

	FetchRecordsTask(RecordFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return buildMessage();
	}

	private Message buildMessage() {
		Message msg = new Message();
		// instanceof is false for null, so a detached fragment also takes the else branch and
		// reports a generic error with code 200.
		if (fragment.getActivity() instanceof RecordActivity) {
			RecordActivity ra = (RecordActivity) fragment.getActivity();
			try {
				ArrayList<AccountInfo> infos = PayCenterApi
						.getExchangeRecords(ra.getAppName(), ra.getAppId(), ra
								.getAppKey());
				msg.what = 100;
				msg.obj = infos;
			} catch (ApiException e) {
				msg.what = 200;
				msg.obj = e;
			}
		} else {
			msg.what = 200;
			msg.obj = new ApiException("系统异常！", 200);
		}
		return msg;
	}

	@Override
	protected final void onPostExecute(Object result) {
		android.os.Message msg = (android.os.Message) result;
		super.onPostExecute(msg);
		switch (msg.what) {
		case 100: {
			fragment.showRecords(fragment.getView(),
					(ArrayList<AccountInfo>) msg.obj);
			break;
		}
		case 200: {
			ApiException exception = (ApiException) msg.obj;
			fragment.showError(fragment.getView(), exception.getMessage());
			break;
		}
		}
	}
}
