/*
 * Handles a tap on an entry of the saved-account list: the chosen entry goes into the login
 * activity's username field, the account popup closes if it is showing, and focus moves to the
 * password field.
 */
package com.privaria.usertraffic.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;
    private final List items;

    AccountItemClickListener(LoginActivity loginActivity, List items) {
        this.activity = loginActivity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(items != null && items.size() > 0 && items.size() >= position){
            // Entries are cast to CharSequence, so the list given to the constructor must hold
            // text values.
            CharSequence str = (CharSequence) items.get(position);
            activity.usernameInput.setText(str);
            if(activity.accountPopup != null && activity.accountPopup.isShowing())
                activity.accountPopup.dismiss();
            activity.passwordInput.requestFocus();
        }
    }
}
