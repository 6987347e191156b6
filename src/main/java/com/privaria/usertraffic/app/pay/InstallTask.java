/*
 * Background job that fetches the plugin URL from the updater, downloads it to localPath and then
 * reports to updater.handler with what set to 2.
 */
package com.privaria.usertraffic.app.pay;

import android.os.Message;

final class InstallTask implements Runnable {

	final UpdateManager updater;

	private final String localPath;

	InstallTask(UpdateManager updater, String localPath) {
		this.updater = updater;
		this.localPath = localPath;
	}

	@Override
	public final void run() {
		String pluginUrl = updater.fetchPluginUrl();
		if (pluginUrl != null) {
			updater.downloadPlugin(pluginUrl, localPath);
		}
		Message msg = new Message();
		msg.what = 2;
		// The path is sent only when a URL was found. Otherwise obj is null, and InstallHandler
		// closes the progress display and shows no dialog.
		msg.obj = pluginUrl == null ? null : localPath;
		updater.handler.sendMessage(msg);
	}
}
