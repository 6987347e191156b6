/*
 * Starts a login when the login button is pressed: it reads and trims the username and password
 * from the login activity. If either is empty it shows a short toast; otherwise it runs a
 * LoginTask with both.
 */
package com.privaria.usertraffic.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity _activity){
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {

        String username = activity.usernameInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();

        // Because of the trim, input made only of spaces counts as empty.
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)){
            Toast.makeText(activity, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
        }else{
            // A new task is built on each click, since an AsyncTask instance can be executed only
            // once.
            LoginTask task = new LoginTask(activity, username, password);
            task.execute();
        }
    }
}
