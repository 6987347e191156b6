/*
 * Runs one payment on a worker thread. It waits until PayServiceConnection supplies the bound
 * service, calls Pay, unregisters and unbinds, then posts the result string to the callback
 * handler. An exception is posted instead as its toString text, with the same what value.
 */
package com.privaria.usertraffic.app.pay;

import android.os.Handler;
import android.os.Message;

final class PayRunnable implements Runnable {

	final SecurePayer securePayer;

	private final String paymentInfo;

	private final int messageWhat;

	private final Handler callback;

	PayRunnable(SecurePayer securePayer, String paymentInfo, Handler callback) {
		this.securePayer = securePayer;
		this.paymentInfo = paymentInfo;
		messageWhat = 1;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			// Waits on the same monitor that onServiceConnected notifies. Because the null check
			// is made while holding the lock, a service that connected earlier is not waited for.
			synchronized (securePayer.lock) {
				if (securePayer.payService == null) {
					securePayer.lock.wait();
				}
			}
			// The remote callback is registered only for the length of this Pay call.
			securePayer.payService.registerCallback(securePayer.callback);
			String result = securePayer.payService.Pay(paymentInfo);
			// Clearing the flag lets SecurePayer.pay accept the next payment.
			securePayer.paying = false;
			securePayer.payService.unregisterCallback(securePayer.callback);
			securePayer.activity.getApplicationContext().unbindService(securePayer.connection);
			Message msg = new Message();
			msg.what = messageWhat;
			msg.obj = result;
			callback.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = messageWhat;
			// Failures use the same what code as success, so the receiver gets e.toString() in
			// place of a result string.
			msg.obj = e.toString();
			callback.sendMessage(msg);
		}
	}
}
