/*
 * Shows a long toast telling the user that installation was cancelled and payment cannot continue,
 * when the dialog it is attached to is cancelled.
 */
package com.privaria.usertraffic.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 取消支付安装回调 ：用户取消了安装
 */
final class CancelListener implements DialogInterface.OnCancelListener{

	private final Activity activity;
	
	CancelListener(Activity activity){
		this.activity = activity;		
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		Toast.makeText(activity, "您取消了安装，支付将无法继续", Toast.LENGTH_LONG).show();
	}
}
