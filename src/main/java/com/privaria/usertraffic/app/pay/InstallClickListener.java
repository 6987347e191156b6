/*
 * Positive button of the install confirmation dialog. It makes the downloaded package
 * world-readable and then opens it with the system package installer through an ACTION_VIEW
 * intent.
 */
package com.privaria.usertraffic.app.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

final class InstallClickListener implements DialogInterface.OnClickListener {

	final UpdateManager updater;

	private final String filePath;

	private final Context context;

	InstallClickListener(UpdateManager updater, String filePath, Context context) {
		this.updater = updater;
		this.filePath = filePath;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Mode 644 gives other processes read access, so the installer can read the file. A
			// failure to run chmod is only logged, and the installer is still opened.
			String command = "chmod 644 " + filePath;
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
		openInstaller(filePath, context);
	}
	private void openInstaller(String filePath, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the context may not be an Activity, and starting an activity
		// from another kind of context requires it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
