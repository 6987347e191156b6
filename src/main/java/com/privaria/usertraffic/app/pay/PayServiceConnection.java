/*
 * Connects the binding of the IAlixPay service to SecurePayer. When the service connects, it
 * stores the stub and wakes the PayRunnable waiting for it.
 */
package com.privaria.usertraffic.app.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class PayServiceConnection implements ServiceConnection {

	final SecurePayer securePayer;

	PayServiceConnection(SecurePayer securePayer) {
		this.securePayer = securePayer;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (securePayer.lock) {
			// Assigned and notified while holding the lock that PayRunnable waits on, so the
			// wake-up cannot slip between the null check and the wait.
			securePayer.payService = IAlixPay.Stub.asInterface(service);
			securePayer.lock.notify();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Once cleared, the next SecurePayer.pay call binds the service again, because it binds
		// only when payService is null.
		securePayer.payService = null;
	}
}
