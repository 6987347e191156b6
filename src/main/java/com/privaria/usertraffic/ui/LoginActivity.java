/*
 * Login screen that needs a callback from LoginCallbackHolder and finishes itself when none is
 * set. onCreate fills the username field with the first saved account name from a stored user
 * file. It also wires the forgot-password, sign-up, login and account drop-down buttons to their
 * listeners. showAccountPopup lists every saved name from that file in a popup under the username
 * field, and pressing back reports cancellation to the held callback before the default back
 * handling runs.
 */
package com.privaria.usertraffic.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privaria.usertraffic.app.LoginCallback;
import com.privaria.usertraffic.app.LoginCallbackHolder;
import com.privaria.usertraffic.app.api.ExternalFileStore;
import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.ResourceHelper;

import java.util.List;

public class LoginActivity extends Activity
{
    protected static final String TAG = LoginActivity.class.getSimpleName();
    private Button forgetPassButton;
    EditText usernameInput;
    EditText passwordInput;
    private Button signInButton;
    private Button loginButton;
   
    /**
     * Package-private so other listeners in this package can reach it; a new window replaces it on
     * every showAccountPopup call.
     */
    PopupWindow accountPopup;
    private ImageButton spinnerButton;
    LoginCallback loginCallback;
    
    // drop-down list of the saved account names below the username field
    static void showAccountPopup(LoginActivity activity)
    {
        // Rereads the file on every open, so names saved since onCreate appear; the same list
        // instance goes to both the adapter and the item-click listener.
        List<String> fileContent = ExternalFileStore.getInstance().readLines("/.17fox/user/", "info.dat");
        ListView listView = new ListView(activity);
        listView.setAdapter(new StringListAdapter(activity, fileContent, activity));
        // The width is the field's width less 70 px and the x offset is 35 px, so the list sits
        // centred with 35 px clear on each side; a 400 px field gives a 330 px popup.
        activity.accountPopup = new PopupWindow(listView, activity.usernameInput.getWidth() - 70,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable together with outside-touchable lets a touch outside the
        // popup dismiss it, and INPUT_METHOD_NOT_NEEDED keeps the popup from interacting with the
        // soft keyboard.
        activity.accountPopup.setBackgroundDrawable(activity.getResources()
                .getDrawable(ResourceHelper.getResourceId(activity, "vee_signin_normal", "drawable")));
        activity.accountPopup.setFocusable(true);
        activity.accountPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        activity.accountPopup.setOutsideTouchable(true);
        activity.accountPopup.showAsDropDown(activity.usernameInput, 35, 0);
        listView.setOnItemClickListener(new AccountItemClickListener(activity, fileContent));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       loginCallback = LoginCallbackHolder.getCallback();
       if (loginCallback == null)
       {
           Logger.error(TAG, "Not authorized to access activity");
           finish();
       }
       
       setContentView(ResourceHelper.getResourceId(this, "vee_login", "layout"));
       forgetPassButton = (Button)findViewById(ResourceHelper.getResourceId(this, "forgetpass", "id"));
       forgetPassButton.setOnClickListener(new ForgetPassClickListener(this));
       
       usernameInput = (EditText)findViewById(ResourceHelper.getResourceId(this, "username", "id"));
       passwordInput = (EditText)findViewById(ResourceHelper.getResourceId(this, "password", "id"));
       
       //START GET LOGIN NAME AND HISTORY NAME
       List<String> fileContent = ExternalFileStore.getInstance().readLines("/.17fox/user/", "info.dat");
       // Only the first line is used as the default name; with no file content the field stays
       // empty and focus stays where the layout puts it.
       if(fileContent != null && fileContent.size() > 0)
       {
           usernameInput.setText(fileContent.get(0));
           passwordInput.requestFocus();
       }
       
       signInButton = (Button)findViewById(ResourceHelper.getResourceId(this, "sign_in", "id"));
       signInButton.setOnClickListener(new StartBaseClickListener(this));
       
       loginButton = (Button)findViewById(ResourceHelper.getResourceId(this, "login", "id"));
       loginButton.setOnClickListener(new LoginClickListener(this));
       
       spinnerButton = (ImageButton)findViewById(ResourceHelper.getResourceId(this, "spinner", "id"));
       spinnerButton.setOnClickListener(new PopupClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // A repeat count of 0 limits the cancel notification to the first key-down, not the
            // auto-repeats while the key is held; the callback is fetched again from the holder
            // rather than taken from loginCallback.
            if(event.getRepeatCount() == 0)
            {
                LoginCallbackHolder.getCallback().cancle();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        
    }
    
    
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
