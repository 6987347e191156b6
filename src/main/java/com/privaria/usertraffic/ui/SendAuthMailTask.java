/*
 * Sends the password-recovery request off the main thread and turns the returned code into
 * feedback on FindMyPasswdActivity. doInBackground returns UserApi's code for the username and
 * email captured at construction. onPostExecute shows a short toast for each known error code,
 * swaps the form for the success message on code 111, and ignores any other code.
 */
package com.privaria.usertraffic.ui;

import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.privaria.usertraffic.app.webservice.UserApi;

final class SendAuthMailTask extends AsyncTask<Void, Void, Integer>
{
    final FindMyPasswdActivity activity;
    private String username;
    private String email;
    
    public SendAuthMailTask(FindMyPasswdActivity activity , String username,
            String email)
    {
        super();
        this.activity = activity;
        this.username = username;
        this.email = email;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
    
    @Override
    protected final Integer doInBackground(Void... params)
    {
        return UserApi.getInstance().forgetPassword(username, email);
    }
    
    @Override
    protected final void onPostExecute(Integer result)
    {
        super.onPostExecute(result);
        // Codes -1 and 108 share the prompt that FindPasswdClickListener shows for empty fields.
        switch (result)
        {
            case -1:
            case 108:
                Toast.makeText(activity, "请填写完整基本信息", Toast.LENGTH_SHORT).show();
                break;
            case 103:
                Toast.makeText(activity, "无法通过服务器验证，请联系客服", Toast.LENGTH_SHORT).show();
                break;
            case 107:
                //No such user
                Toast.makeText(activity, "用户名不存在", Toast.LENGTH_SHORT).show();
                break;
            case 109:
                //Username and email do not match
                Toast.makeText(activity, "用户名和邮箱不匹配", Toast.LENGTH_SHORT).show();
                break;
           case 110:
                //User do not bind email
                Toast.makeText(activity, "您未绑定邮箱", Toast.LENGTH_SHORT).show();
                break; 
           case 111:
               //Send email success
                activity.formLayout.setVisibility(View.INVISIBLE);
                activity.successMessage.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the line break and the red bold span into styled text.
                activity.successMessage.setText
                (Html.fromHtml("验证邮件已经发送成功，<br>请<font color=\"#ff0000\"><b>登陆邮箱</b></font>进行验证。"));
                break; 
           case 112:
               //Send email fail
                Toast.makeText(activity, "邮件发送失败，请联系客服", Toast.LENGTH_SHORT).show();
                break; 
            default : break;
        }
    }
    
}
