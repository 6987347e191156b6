/*
 * Validates the recovery form before sending. An empty username or email, or an email that fails
 * EmailUtil's check, produces a short toast, and only a complete, well-formed pair starts a
 * SendAuthMailTask. Each click reads the fields afresh, and there is no debounce, so repeated taps
 * start repeated tasks.
 */
package com.privaria.usertraffic.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.EmailUtil;

final class FindPasswdClickListener implements View.OnClickListener
{
    final FindMyPasswdActivity activity;
    
    FindPasswdClickListener(final FindMyPasswdActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        String username = activity.usernameInput.getText().toString();
        String email = activity.emailInput.getText().toString();
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(email))
        {
        	Toast.makeText(activity,"请填写完整基本信息" , Toast.LENGTH_SHORT).show();
        } else
        {
        	if(!EmailUtil.isEmail(email))
        	{
        		Toast.makeText(activity,"请正确填写邮箱格式" , Toast.LENGTH_SHORT).show();
        	} else 
        	{
        		new SendAuthMailTask(activity, username, email).execute();
        	}
        }
    }
}
