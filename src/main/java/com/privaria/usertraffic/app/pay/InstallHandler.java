/*
 * Receives InstallTask's finished message, with what set to 2, on the handler's thread. It closes
 * the updater's progress display and, when a path came with the message, asks the user to confirm
 * installation. Confirming leads to InstallClickListener and cancelling to CancelClickListener.
 */
package com.privaria.usertraffic.app.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privaria.usertraffic.app.api.ResourceHelper;

final class InstallHandler extends Handler {

	final UpdateManager updater;

	InstallHandler(UpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			// Only what 2 is handled here. Any other message goes straight to super.handleMessage.
			switch (msg.what) {
				case 2:
					updater.dismissProgress();
					// Holds the local file path, or null when InstallTask got no plugin URL.
					final String localPath = (String) msg.obj;
					if (localPath == null) break; // nothing was downloaded
					Context context = updater.context;
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getString(ResourceHelper.getResourceId(context, "vee_confirm_install_hint", "string")));
					builder.setMessage(context.getString(ResourceHelper.getResourceId(context, "vee_confirm_install", "string")));
					builder.setPositiveButton(context.getString(ResourceHelper.getResourceId(context, "vee_Ensure", "string")),
							new InstallClickListener(updater, localPath, context));
					builder.setNegativeButton(context.getString(ResourceHelper.getResourceId(context, "vee_Cancel", "string")),
							new CancelClickListener(updater));
					builder.show();
					break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
