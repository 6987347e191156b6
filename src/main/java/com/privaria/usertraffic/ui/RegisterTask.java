/*
 * Registers the account collected by BaseActivity off the main thread, then binds the email and
 * reports both outcomes on the step-2 result fragment. doInBackground stores the registration and
 * email-binding codes in fields. onPostExecute, on the main thread, maps each code to a toast, an
 * error line or the success display, and saves signed user info through BaseActivity.saveUserInfo
 * on success.
 */
package com.privaria.usertraffic.ui;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.ExternalFileStore;
import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.webservice.UserApi;

import java.util.List;

final class RegisterTask extends AsyncTask
{
    final BaseActivity activity;
    
    RegisterTask(final BaseActivity activity)
    {
        this.activity = activity;
    }
    /**
     * Both codes start at -1, which onPostExecute treats as nothing to show.
     */
    private int returnCode = -1;
    private int bindEmailRetrun = -1;
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
    	//只注册不绑邮箱
    	if(SessionInfo.getInstance().getUserId() != null && SessionInfo.getInstance().getUserId().equals(activity.username) )
    	{
    		this.returnCode = 8;
    	} else 
    	{
    		String userUUid;
    		List<String> fileContent = ExternalFileStore.getInstance().readLines("/.17fox/user/", "regChannel.dat");
    		// The first line of the stored channel file is sent as the user id, or an empty string
    		// when the file is missing or empty.
    		if(fileContent != null && fileContent.size() >0 )
    		{
    			userUUid = fileContent.get(0);
    		} else {
    			userUUid = "";
    		}
    		String token = SessionInfo.getInstance().getToken();
    		// The email binding below runs whatever code this call returns.
    		this.returnCode = UserApi.getInstance().registerWithoutEmail(activity.username, activity.password, userUUid,token);
    	}
    	//绑邮箱
    	this.bindEmailRetrun = UserApi.getInstance().bindEmail(activity.username, activity.email);
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        if(activity.fragmentManager == null)
            activity.fragmentManager =  activity.getSupportFragmentManager();
        final SignInResultFragment resultFragment = (SignInResultFragment)activity.fragmentManager.findFragmentByTag("2");
        // If the result fragment is not found, neither code is shown and no user info is saved.
        if(resultFragment != null)
        {
        	Resources r;
            // A code without its own case is shown raw, so 42 becomes the error text "42".
            switch(returnCode){
            case -1://not saved
            	break;
            case 0:
            	Toast.makeText(activity, "用户名长度不符合", Toast.LENGTH_LONG).show();
            	break;
            case 1://用户信息错误 
            	r = activity.getResources();
            	 resultFragment.showError(r.getString(ResourceHelper.getResourceId
                 		(activity, "vee_user_info_error_1", "string")));
            	break;
            case 8://SUCCESS
            	resultFragment.showUserInfo(activity.username, activity.password);
            	// Saved without an email here; a successful binding below saves again with the
            	// email.
            	BaseActivity.saveUserInfo(activity.username, null);
            	break;
           default:
        	resultFragment.showError(returnCode	+ "");	
            }
            // r is fetched again because the first switch assigns it only in case 1.
            r = activity.getResources();
            switch(bindEmailRetrun)
            {
            case -1://not saved
            	break;
            case 3:
            case 8:
            	resultFragment.showEmailBinding(activity.email);
            	BaseActivity.saveUserInfo(activity.username, activity.email);
            	break;
            // Code 5 shows the back button again so the user can return to step 1 and enter
            // another email.
            case 5:
            	resultFragment.showEmail(String.format(r.getString(ResourceHelper.getResourceId
                		(activity, "vee_user_info_email_error_5", "string")),
                		bindEmailRetrun));
            	activity.lastButton.setVisibility(View.VISIBLE);
            	break;
           default:
           	resultFragment.showEmail(String.format(r.getString(ResourceHelper.getResourceId
           			(activity, "vee_user_info_email_error", "string")),
           			bindEmailRetrun));
           }
        }
    }
}
