/*
 * Leaves the sign-up flow for LoginActivity and finishes BaseActivity so it is not left on the
 * back stack.
 */
package com.privaria.usertraffic.ui;

import android.content.Intent;
import android.view.View;

final class BaseLoginClickListener implements View.OnClickListener
{
    final BaseActivity activity;
    
    BaseLoginClickListener(final BaseActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
