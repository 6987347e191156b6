/*
 * Copies the typed address into BindMailFragment.mail and starts a BindMailTask. If the text is
 * non-empty and fails EmailUtil.isEmail, it shows a toast and stops instead.
 */
package com.privaria.usertraffic.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.EmailUtil;

final class BindOkListener implements View.OnClickListener {
	final BindMailFragment owner;
	private final EditText editText; 
	
	
	BindOkListener(BindMailFragment owner, EditText editText){
		this.owner = owner;
		this.editText = editText;
	}
	
	@Override
	public final void onClick(View v) {
		String mailTxt = editText.getText().toString();
		owner.mail = mailTxt;
		// Only non-empty text is checked, so empty text still starts the task with an empty mail.
		if (mailTxt != null && mailTxt.length() > 0) {
			if(!EmailUtil.isEmail(mailTxt)){
				Toast.makeText(owner.getActivity(), "邮箱格式不正确", Toast.LENGTH_LONG).show();
				return;
			}
		}

		BindMailTask task = new BindMailTask(owner);
		task.execute();
	}

}
