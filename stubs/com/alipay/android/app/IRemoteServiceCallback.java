/* Stand-in for the Alipay service's IRemoteServiceCallback interface. Not the real service. */
package com.alipay.android.app;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

	void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;
}
