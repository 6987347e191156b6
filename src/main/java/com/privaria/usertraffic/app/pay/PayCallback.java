/*
 * Callback handed to the Alipay remote service. When the service asks to show one of its screens,
 * it builds an explicit intent from the package and class names, adds the service's bundle as
 * extras, and starts it from the activity held by securePayer.
 */
package com.privaria.usertraffic.app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.alipay.android.app.IRemoteServiceCallback;

// lets the Alipay service open its own screens from the paying activity
final class PayCallback implements IRemoteServiceCallback {

	final SecurePayer securePayer;

	PayCallback(SecurePayer securePayer) {
		this.securePayer = securePayer;
	}

	@Override
	public final void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClassName(packageName, className);
		intent.putExtras(bundle);
		securePayer.activity.startActivity(intent);
	}

	@Override
	public final IBinder asBinder() {
		return null;
	}
}
