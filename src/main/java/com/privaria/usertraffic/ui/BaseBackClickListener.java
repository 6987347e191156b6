/*
 * Back button handler for BaseActivity: it ignores clicks within one second of the last accepted
 * one, otherwise moves the shared currentStep back by one and redisplays it. From step 0 this
 * yields -1, which showStep clamps back to 0.
 */
package com.privaria.usertraffic.ui;

import android.view.View;

import com.privaria.usertraffic.app.api.Logger;

final class BaseBackClickListener implements View.OnClickListener
{
    final BaseActivity activity;
    
    BaseBackClickListener(final BaseActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View arg0)
    {
        long time = System.currentTimeMillis();
        if(time - activity.backClickTime < 1000)
        {
            //太快了嘛.
        } else
        {
            activity.backClickTime = time;
            BaseActivity.currentStep--;
            Logger.debug(true, BaseActivity.TAG, "NOW_STEP:" + BaseActivity.currentStep);
            activity.showStep(BaseActivity.currentStep);
        }
    }
}
