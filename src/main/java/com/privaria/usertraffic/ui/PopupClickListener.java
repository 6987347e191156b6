/*
 * Opens the login activity's account popup on click, through the static
 * LoginActivity.showAccountPopup.
 */
package com.privaria.usertraffic.ui;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final LoginActivity activity;
    PopupClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.showAccountPopup(activity);
    }
}
