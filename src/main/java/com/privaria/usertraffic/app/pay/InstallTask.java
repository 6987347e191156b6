package com.privaria.usertraffic.app.pay;

import android.os.Message;

final class InstallTask implements Runnable {

	final UpdateManager updater;

	private final String message;

	InstallTask(UpdateManager updater, String message) {
		this.updater = updater;
		this.message = message;
	}

	@Override
	public final void run() {
		String fileName = updater.downloadPackage();
		if (fileName != null) {
			updater.savePackage(fileName, message);
		}
		Message msg = new Message();
		msg.what = 2;
		msg.obj = fileName == null ? null : message;
		updater.handler.sendMessage(msg);
	}
}
