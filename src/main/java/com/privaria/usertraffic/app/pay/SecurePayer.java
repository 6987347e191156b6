/*
 * Runs IAlixPay payments one at a time. pay refuses while a payment is in progress, binds the
 * service if it is not yet bound, and starts a PayRunnable on a new thread. PayRunnable and
 * PayServiceConnection share this object's lock, service, flag, activity and callback.
 */
package com.privaria.usertraffic.app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public final class SecurePayer {
	static String tag = "MobileSecurePayer";
	/**
	 * An Integer object used only as the monitor that PayRunnable waits on and
	 * PayServiceConnection notifies.
	 */
	Integer lock = 0;
	IAlixPay payService = null;
	/**
	 * Set by pay and cleared by PayRunnable after Pay returns.
	 */
	boolean paying = false;
	Activity activity = null;
	ServiceConnection connection = new PayServiceConnection(this);
	public final boolean pay(final String paymentInfo, final Handler callback, Activity mainActivity) {
		// Returns false without starting anything while a payment is in progress.
		if (paying == true)
			return false;
		else {
			paying = true;
			activity = mainActivity;
			if (payService == null) {
				Intent service = new Intent(IAlixPay.class.getName());
				// Android 5 binds explicit intents only: name the package that serves it
				service.setPackage(activity.getPackageManager().resolveService(service, 0).serviceInfo.packageName);
				activity.getApplicationContext().bindService(service, connection, Context.BIND_AUTO_CREATE);
			}
			// The thread starts at once, even if binding has not finished, because PayRunnable
			// waits on the lock until the service arrives.
			Thread thread = new Thread(new PayRunnable(this, paymentInfo, callback));
			thread.start();
			return true;
		}
	}
	/**
	 * Registered with the service around each Pay call by PayRunnable.
	 */
	IRemoteServiceCallback callback = new PayCallback(this);
}
