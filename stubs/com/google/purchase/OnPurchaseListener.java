/* Stand-in for the com.google.purchase SDK's OnPurchaseListener: the callbacks allpay.Demo's IAPListener has. Not the real SDK. */
package com.google.purchase;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public interface OnPurchaseListener {

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap result);

	void onInitFinish(int code);

	void onQueryFinish(int code, HashMap result);
}
