/*
 * Click handler for the recharge channel buttons of MoblieRechargeView. It holds the radio buttons
 * and an int array given at construction. On a click it returns early when EmailUtil reports no
 * login while view.activity is set. It then reads the session's user name, user id and token, and
 * scans the buttons for view.selectedButton.
 */
package com.privaria.usertraffic.app;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.SessionInfo;

final class ChannelClickListener implements View.OnClickListener {
	final MoblieRechargeView view;
	
	private final Context context; 
	private final RadioButton[] radioButtons;
	private final int[] numbers;
	
	ChannelClickListener(MoblieRechargeView view, Context context, RadioButton[] radioButtons, int[] numbers){
		this.view = view;
		this.context = context;
		this.radioButtons = radioButtons;
		this.numbers = numbers;
	}
	
	@Override
	public final void onClick(View v) {
		// When view.activity is null the login check is skipped and the click proceeds.
		if(!EmailUtil.isLoggedIn(context) && view.activity!=null){
			return;
		}
		SessionInfo session = SessionInfo.getInstance();
        String gameId = session.getUserName();
        String gameUserId = session.getUserId();
        String gameRoleId = session.getToken();
        
        // stops at the selected button; nothing else is done with it
        for (int i = 0; i < radioButtons.length; i++) {
			 if(view.selectedButton == radioButtons[i]){
    			return;
			 }
		}
	}

}
