/*
 * Sends the bind-email request off the main thread and updates the bind-mail screen from the
 * returned code. doInBackground calls UserApi.bindEmail with the session user id and owner.mail
 * and keeps the result in code. onPostExecute then switches the fragment to its success panel,
 * shows a toast for an error code, or does nothing.
 */
package com.privaria.usertraffic.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.webservice.UserApi;

final class BindMailTask extends AsyncTask<Void, Void, Void> {

	final BindMailFragment owner;

	/**
	 * Stays -1 until doInBackground stores the result; onPostExecute shows nothing for -1.
	 */
	private int code = -1;
	
	BindMailTask(BindMailFragment owner){
		this.owner = owner;
	}
	
	@Override
	protected final Void doInBackground(Void... args) {
		UserApi.getInstance();

		SessionInfo session = SessionInfo.getInstance();
		code = UserApi.bindEmail(session.getUserId(), owner.mail);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (owner.getActivity() == null) {
			return; // the screen is gone
		}
		// Codes 3 and 8 take the same path: the success panel replaces the input panel, the
		// recharge button is wired, and the bound address is shown.
		switch (code) {
		case 3:
		case 8:
            View view = owner.getView();
        	int id_bind_success = ResourceHelper.getResourceId(owner.getActivity(), "vee_bind_success", "id");
        	view.findViewById(id_bind_success).setVisibility(View.VISIBLE);
        	int id_bind_main = ResourceHelper.getResourceId(owner.getActivity(), "vee_bind_main", "id");
        	view.findViewById(id_bind_main).setVisibility(View.GONE);
        		
        	int id_recharge = ResourceHelper.getResourceId(owner.getActivity(), "vee_recharge", "id");
    		Button rechargeBtn = (Button) view.findViewById(id_recharge);   
            rechargeBtn.setOnClickListener(new RechargeListener(owner));
            int id_mail_txt = ResourceHelper.getResourceId(owner.getActivity(), "vee_mail_txt", "id");
            TextView mailTxtView = (TextView) view.findViewById(id_mail_txt);
            mailTxtView.setText(owner.mail);
            
			break;

		case 5:
			// Code 5 uses its own message resource, formatted with the code.
			int id_error_5 = ResourceHelper.getResourceId(owner.getActivity(), "vee_user_info_email_error_5", "string");
			String addressAlreadyExisted = owner.getActivity().getResources()
					.getString(id_error_5);
			String message = String
					.format(addressAlreadyExisted, code);
			Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
			break;
		case -1:
			break;
		default:
			// Any other code except -1 gets the general error resource, with the code as its
			// format argument.
			int id_error = ResourceHelper.getResourceId(owner.getActivity(), "vee_user_info_email_error", "string");
			String bindErrorString = owner.getActivity().getResources()
					.getString(id_error, code);
			String text = String
					.format(bindErrorString);
			Toast.makeText(owner.getActivity(), text, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
