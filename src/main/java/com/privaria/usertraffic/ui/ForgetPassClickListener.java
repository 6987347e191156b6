/*
 * Opens FindMyPasswdActivity from the login screen; unlike BaseLoginClickListener it does not
 * finish the current activity, so back returns to login.
 */
package com.privaria.usertraffic.ui;

import android.content.Intent;
import android.view.View;

final class ForgetPassClickListener implements View.OnClickListener
{
    final LoginActivity activity;
    
    ForgetPassClickListener(final LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.startActivity(new Intent(activity, FindMyPasswdActivity.class));
    }
}
