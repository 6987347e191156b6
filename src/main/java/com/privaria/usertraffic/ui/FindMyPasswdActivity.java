/*
 * Shows the password-recovery form, with username and email fields and a send button wired to
 * FindPasswdClickListener. The input fields, the form container and the success message are
 * package-private. FindPasswdClickListener reads the inputs, and SendAuthMailTask hides the form
 * and reveals the success text once the mail is sent. The lifecycle overrides only delegate to the
 * superclass.
 */
package com.privaria.usertraffic.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.ResourceHelper;

public class FindMyPasswdActivity extends Activity {
    EditText usernameInput;
    EditText emailInput;
    private Button sendButton;
    TextView successMessage;

    /**
     * SendAuthMailTask hides this whole container on success and shows successMessage in its
     * place.
     */
    LinearLayout formLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "vee_forgetpass", "layout"));
        
        formLayout = (LinearLayout)findViewById(ResourceHelper.getResourceId(this, "vee_forget_base", "id"));
        successMessage = (TextView)findViewById(ResourceHelper.getResourceId(this, "sendMailSuccess", "id"));
        usernameInput = (EditText)findViewById(ResourceHelper.getResourceId(this, "vee_forget_uname", "id"));
        emailInput = (EditText)findViewById(ResourceHelper.getResourceId(this, "vee_forget_e_mail", "id"));
        
        sendButton = (Button)findViewById(ResourceHelper.getResourceId(this, "vee_send_auth", "id"));
        
        sendButton.setOnClickListener(new FindPasswdClickListener(this));
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
}
