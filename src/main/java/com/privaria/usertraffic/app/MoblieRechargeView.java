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

		int moneys[] = { 1000, 2000, 3000, 5000, 10000, 20000, 30000, 50000 };
		final RadioButton[] moneysId = { null, null, null, null, null, null,
				null, null };
		moneysId[0] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_10", "id"));
		selectedButton = moneysId[0];
		moneysId[1] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_20", "id"));
		moneysId[2] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_30", "id"));
		moneysId[3] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_50", "id"));
		moneysId[4] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_100", "id"));
		moneysId[5] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_200", "id"));
		moneysId[6] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_300", "id"));
		moneysId[7] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(context, "vee_money_500", "id"));

		for (int i = 0; i < moneysId.length; i++) {
			moneysId[i].setOnClickListener(this);
			buttonMap.put(i, moneysId[i]);
		}

		((Button) findViewById(ResourceHelper.getResourceId(context, "vee_ok",
				"id"))).setOnClickListener(new ChannelClickListener(this,
				context, moneysId, moneys));
		((Button) findViewById(ResourceHelper.getResourceId(context,
				"vee_cancle", "id")))
				.setOnClickListener(new RechargeViewClickListener(this));
		((Button) convertView.findViewById(ResourceHelper.getResourceId(
				context, "vee_kefu", "id")))
				.setOnClickListener(new HelpClickListener(this, context));
	}
	
	@Override
	public void onClick(View widght) {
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
