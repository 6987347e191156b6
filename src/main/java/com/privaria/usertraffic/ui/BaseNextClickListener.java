/*
 * Handles BaseActivity's next button, acting on the shared currentStep after a one-second
 * debounce. At step 0 it copies the username and password from the fragment tagged "0", validates
 * them and asks that fragment to check the user. At step 1 it takes the email from the fragment
 * tagged "1", starts RegisterTask and moves to step 2. At step 2 it finishes the activity and
 * clears the session.
 */
package com.privaria.usertraffic.ui;

import android.view.View;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.SessionInfo;

import java.util.regex.Pattern;

final class BaseNextClickListener implements View.OnClickListener
{
    final BaseActivity activity;
    
    BaseNextClickListener(final BaseActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View arg0)
    {
        long time = System.currentTimeMillis();
        // Clicks less than 1000 ms after the last accepted one are dropped without updating
        // nextClickTime, so a stream of fast taps keeps measuring from the first accepted tap.
        if(time - activity.nextClickTime < 1000)
        {
            //太快了嘛.
        } else
        {
            activity.nextClickTime = time;
            if(activity.fragmentManager == null)
                activity.fragmentManager = activity.getSupportFragmentManager();
            Logger.debug(true, BaseActivity.TAG, "NOW_STEP:" + BaseActivity.currentStep);
            switch(BaseActivity.currentStep)
            {
                case 0:
                    //获取SignInStep1Fragment 然后把用户名密码取出来
                    SignInStep1Fragment step1 = ((SignInStep1Fragment)activity.fragmentManager.findFragmentByTag("0"));
                    // If the fragment is not found, the values from an earlier pass stay in place.
                    if(step1 != null)
                    {
                        activity.username = step1.getUsername();
                        activity.password = step1.getPassword();
                    }
                    if(activity.username == null){
                    	Toast.makeText(activity,"用户名不能为空" , Toast.LENGTH_LONG).show();
                    	return;
                    }
                    // Length limits depend on the form: non-email names must be 5 to 16 characters
                    // and email names 6 to 40, so "abcd" fails as too short.
                    if (!EmailUtil.isEmail(activity.username))
                    {
                    	if(activity.username.length() > 16  || activity.username.length() < 5){
                    		Toast.makeText(activity,"用户名长度不符合：非邮箱用户名长度为5-16" , Toast.LENGTH_LONG).show();
                    		return;
                    	}
                    }else {
                    	if(activity.username.length() > 40  || activity.username.length() < 6){
                    		Toast.makeText(activity,"用户名长度不符合：邮箱用户名长度为6-40" , Toast.LENGTH_LONG).show();
                    		return;
                    	}
                    }
                            
                    
                    // Non-email names may hold only word characters (letters, digits, underscore),
                    // so "ab_cd" passes and "ab-cd" is rejected.
                    if (!EmailUtil.isEmail(activity.username))
                    {
                    	String reg = "^\\w+$";
                    	boolean b = Pattern.compile(reg).matcher(activity.username).matches();
                    	if(!b){
                        Toast.makeText(activity,"用户名包含特殊字符" , Toast.LENGTH_LONG).show();
                        return;	
                    	}
                    }
                    // The password must be 5 to 16 characters. checkUserExists is called only when
                    // every check passes, and this branch never calls showStep itself.
                    if (activity.password == null || activity.password.length() < 5 || activity.password.length() > 16){
                    	Toast.makeText(activity,"密码长度不符合" , Toast.LENGTH_LONG).show();	
                    	return;
                    }
                    
                    step1.checkUserExists();
                    
                    break;
                case 1:
                	EmailFragment emailFragment = (EmailFragment)activity.fragmentManager.findFragmentByTag("1");
                	if(emailFragment != null)
                	{
                		activity.email = emailFragment.getEmail();
                	};
                	// An empty or missing email still registers and advances; only a non-empty
                	// email that fails the format check keeps the user on step 1.
                	if(activity.email != null && activity.email.length() > 0)
                	{
                		if(EmailUtil.isEmail(activity.email))
                		{
                			// The task runs in the background while showStep(2) adds the fragment
                			// tagged "2" that RegisterTask's result handler looks up.
                			new RegisterTask(activity).execute();
                			activity.showStep(2);
                		} else
                		{
							Toast.makeText(activity, "邮箱格式不正确",
									Toast.LENGTH_LONG).show();
						}
                	} else {
                		new RegisterTask(activity).execute();
                		activity.showStep(2);
                	}
                	
                	break;
                // On the last step the done button closes the flow and clears the session.
                case 2:
                    activity.finish();
                    SessionInfo.getInstance().clearSession();
            }
        }
    }
}
