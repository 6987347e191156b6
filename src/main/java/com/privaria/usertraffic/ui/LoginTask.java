/*
 * Signs a user in with the username and password taken from the login activity. onPreExecute shows
 * a progress dialog the user cannot cancel, and doInBackground calls UserApi.login with the
 * session token and returns its result code. onPostExecute, on the UI thread, closes the dialog
 * and reacts to that code as set out in its switch.
 */
package com.privaria.usertraffic.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.ExternalFileStore;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.webservice.UserApi;

public final class LoginTask extends AsyncTask {
    final LoginActivity activity;
    private String username;
    private String password;
    private ProgressDialog progressDialog;


    public LoginTask(LoginActivity _activity, String _username, String _password) {
        this.activity = _activity;
        this.username = _username;
        this.password = _password;
    }

    private Integer doLogin() {
        // Stays -1 when the call throws; -1 is reported as a failed login.
        int result = -1;
        try {
            // An exception while fetching the token is caught the same way as one from the login
            // call.
            String token = SessionInfo.getInstance().getToken();
            UserApi.getInstance();
            result = UserApi.login(username, password, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected final Object doInBackground(Object... params) {
        return doLogin();
    }

    protected final void onPostExecute(Object o) {
        // Never null here, because doLogin always returns a boxed int.
        Integer i = (Integer) o;
        super.onPostExecute(i);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Only 3 is treated as success. It appends the username to info.dat, runs the callback and
        // closes the activity. -1 and 1 report a failed login; other codes without a case give no
        // feedback.
        switch (i) {
            case 3:
                ExternalFileStore.getInstance();
                // The directory, the file name and the username as the line to add are passed to
                // ExternalFileStore.
                ExternalFileStore.appendLine("/.17fox/user/", "info.dat", username);
                if (activity.loginCallback != null)
                    activity.loginCallback.success();
                activity.finish();
                break;
            case 102:
                Toast.makeText(activity, "帐号长度异常", Toast.LENGTH_LONG).show();
                break;
            case 103:
                Toast.makeText(activity, "无法通过服务器验证", Toast.LENGTH_LONG).show();
                break;
            case -1:
            case 1:
                Toast.makeText(activity, "登陆失败", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity, "帐号被封禁", Toast.LENGTH_LONG).show();
                break;
        }

    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread and kept in the field so onPostExecute can dismiss it;
        // setCancelable(false) stops back presses from closing it while the login runs.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在登录，请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
