/*
 * Custom layout that inflates a recharge panel into itself and lets the user pick one of eight
 * amounts. It also wires the confirm, cancel and help buttons to separate listeners. The amount
 * buttons act as one single-choice group through onClick, which keeps selectedButton pointing at
 * the last clicked button. The confirm listener gets the buttons and the amount table side by
 * side, so index i of one matches index i of the other.
 */
package com.privaria.usertraffic.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.privaria.usertraffic.app.api.ResourceHelper;

import java.util.HashMap;

public class MoblieRechargeView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Keys are the indices 0 to 7 of moneyButtons, so onClick can walk the map with get(i) for
	 * every i below size().
	 */
	HashMap<Integer, RadioButton> buttonMap = new HashMap<Integer, RadioButton>();;
	RadioButton selectedButton;
	Activity activity;
	View.OnClickListener clickListener; 
	public MoblieRechargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int resourceId = ResourceHelper.getResourceId(context,
				"vee_mobile_recharge", "layout");
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflate.inflate(resourceId, this);

		// Amounts paired by index with moneyButtons: moneyButtons[0] goes with 1000 and
		// moneyButtons[7] with 50000. Reordering either array changes which amount the confirm
		// listener sees for a button.
		int moneys[] = { 1000, 2000, 3000, 5000, 10000, 20000, 30000, 50000 };
		final RadioButton[] moneyButtons = { null, null, null, null, null, null,
				null, null };
		moneyButtons[0] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_10", "id"));
		// The first amount counts as selected before any click.
		selectedButton = moneyButtons[0];
		moneyButtons[1] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_20", "id"));
		moneyButtons[2] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_30", "id"));
		moneyButtons[3] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_50", "id"));
		moneyButtons[4] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_100", "id"));
		moneyButtons[5] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_200", "id"));
		moneyButtons[6] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_300", "id"));
		moneyButtons[7] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_500", "id"));

		for (int i = 0; i < moneyButtons.length; i++) {
			moneyButtons[i].setOnClickListener(this);
			buttonMap.put(i, moneyButtons[i]);
		}

		((Button) findViewById(ResourceHelper.getResourceId(context, "vee_ok",
				"id"))).setOnClickListener(new ChannelClickListener(this,
				context, moneyButtons, moneys));
		((Button) findViewById(ResourceHelper.getResourceId(context,
				"vee_cancle", "id")))
				.setOnClickListener(new RechargeViewClickListener(this));
		((Button) convertView.findViewById(ResourceHelper.getResourceId(
				context, "vee_kefu", "id")))
				.setOnClickListener(new HelpClickListener(this, context));
	}
	
	@Override
	public void onClick(View widght) {
		// Checks the clicked button and unchecks all others, so one amount stays checked. For a
		// click on vee_money_30 (key 2), keys 0, 1 and 3 to 7 are cleared and selectedButton
		// becomes that button.
		for (int i = 0; i < buttonMap.size(); i++) {
			if (buttonMap.get(i).getId() == widght.getId()) {
				RadioButton button = buttonMap.get(i);
				button.setChecked(true);
				selectedButton = button;
			} else {
				buttonMap.get(i).setChecked(false);
			}

		}
	}
}
