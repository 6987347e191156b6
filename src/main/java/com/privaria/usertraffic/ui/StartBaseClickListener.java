/*
 * Opens BaseActivity from the login activity on click with an explicit intent; the login activity
 * is not finished and stays on the back stack.
 */
package com.privaria.usertraffic.ui;

import android.content.Intent;
import android.view.View;

class StartBaseClickListener implements View.OnClickListener {

	final LoginActivity activity;

	StartBaseClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, BaseActivity.class);
		activity.startActivity(intent);
	}
}
