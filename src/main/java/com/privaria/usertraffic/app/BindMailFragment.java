/*
 * Builds the screen for binding an email to the session user. It inflates a layout looked up by
 * name, shows the input panel, hides the success panel, and wires the OK, cancel and back buttons
 * to their listeners. The mail field is shared state: BindOkListener writes the typed text into
 * it, and BindMailTask reads it to send the request and to show it after success.
 */
package com.privaria.usertraffic.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.privaria.usertraffic.app.api.ResourceHelper;

public final class BindMailFragment extends Fragment {
	private View rootView;
	String mail = null;

	/**
	 * Falls back to the view saved in onCreateView when Fragment.getView returns null, so
	 * BindMailTask can still find the panels.
	 */
	@Override
	public final View getView() {
		View v = super.getView();
		if(v != null){
			return v;
		}
		return rootView;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutID = ResourceHelper.getResourceId(getActivity(), "vee_recharge_bind_mail", "layout");
		View view = inflater.inflate(layoutID, null);
		rootView = view;
		int id_bind_success = ResourceHelper.getResourceId(getActivity(), "vee_bind_success", "id");
		// The screen starts with the input panel visible and the success panel hidden;
		// BindMailTask swaps the two on a successful bind.
		view.findViewById(id_bind_success).setVisibility(View.GONE);
		int id_bind_main = ResourceHelper.getResourceId(getActivity(), "vee_bind_main", "id");
		view.findViewById(id_bind_main).setVisibility(View.VISIBLE);
		
		int id_mail = ResourceHelper.getResourceId(getActivity(), "vee_mail", "id");
		EditText editText = (EditText) view.findViewById(id_mail);
		
		int id_ok = ResourceHelper.getResourceId(getActivity(), "vee_ok", "id");
        Button okBtn = (Button) view.findViewById(id_ok);
        okBtn.setOnClickListener(new BindOkListener(this, editText));
        
        int id_cancle = ResourceHelper.getResourceId(getActivity(), "vee_cancle", "id");
        Button cancelBtn = (Button) view.findViewById(id_cancle);
        cancelBtn.setOnClickListener(new BindCancelListener(this));
        
        int id_back = ResourceHelper.getResourceId(getActivity(), "vee_back", "id");
        Button backBtn = (Button) view.findViewById(id_back);
        backBtn.setOnClickListener(new BindBackListener(this));
        
		return view;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
}
