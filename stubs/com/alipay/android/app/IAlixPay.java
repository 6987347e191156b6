/* Stand-in for the Alipay service's IAlixPay interface and its Stub. Not the real service. */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {

	String Pay(String info) throws RemoteException;

	void registerCallback(IRemoteServiceCallback cb) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException;

	abstract static class Stub extends Binder implements IAlixPay {

		/** The stand-in's binder lives in the same process, so it is the interface itself. */
		public static IAlixPay asInterface(IBinder b) {
			// Remote binders give null here, whereas AIDL-generated stubs wrap them in a proxy.
			return b instanceof IAlixPay ? (IAlixPay) b : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
