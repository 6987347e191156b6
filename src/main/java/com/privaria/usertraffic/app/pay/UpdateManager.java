/*
 * start shows a progress dialog the user cannot cancel, then starts InstallTask on a new thread
 * with a target file in the app's cache folder, so it must run on the UI thread. The handler field
 * is an InstallHandler built with this manager. dismissProgress can be called at any time: before
 * start, or once the dialog is closed, it does nothing.
 */
package com.privaria.usertraffic.app.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.io.File;

import org.json.JSONObject;

// downloads the payment plugin from the server and offers to install it
public final class UpdateManager {
    final Context context;
    final Handler handler;
    private ProgressDialog progress;

    public UpdateManager(Context context) {
        this.context = context;
        this.handler = new InstallHandler(this);
    }

    public void start() {
        progress = new ProgressDialog(context);
        progress.setMessage("正在下载支付插件...");
        progress.setCancelable(false);
        progress.show();
        new Thread(new InstallTask(this, new File(context.getCacheDir(), "alipay_plugin.apk").getPath())).start();
    }

    void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    // the plugin's address, null when the server has none
    String fetchPluginUrl() {
        JSONObject answer = NetworkClient.post("pay/plugin");
        // optString with a null fallback gives null for a missing "url" key, so no answer and no
        // URL look the same to the caller.
        return answer == null ? null : answer.optString("url", null);
    }

    void downloadPlugin(String address, String localPath) {
        new NetworkClient(context).downloadFile(address, localPath);
    }
}
