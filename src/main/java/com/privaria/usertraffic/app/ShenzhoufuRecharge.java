/*
 * Activity for paying with a card number and password: the user picks a carrier tab and one of
 * eight amounts, enters card details and submits. onCreate inflates the layout and turns eight
 * radio buttons into one single-choice group through onClick. It then hands the card fields, the
 * carrier group, the buttons and the amount table to the submit listener. updateCarrierTabs and
 * getCarrierType map a checked tab id to its look and to a numeric code, and pressing back sets
 * result code 100.
 */
package com.privaria.usertraffic.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.ResourceHelper;

import java.util.HashMap;

public class ShenzhoufuRecharge extends Activity implements View.OnClickListener {
	HashMap<Integer, RadioButton> buttonMap = new HashMap<Integer, RadioButton>();;
	RadioButton selectedButton;
	Handler handler = new PayResultHandler(this);

	// highlights the tab of the checked carrier and dims the other two
	void updateCarrierTabs(int checkedId) {
		// Ids are looked up by name on every call, so each change of checked tab resolves all six
		// views again.
		int yidongId = ResourceHelper.getResourceId(this, "vee_yidong", "id");
		RadioButton yidong = (RadioButton) findViewById(yidongId);
		View yidongLine = findViewById(ResourceHelper.getResourceId(this, "vee_yidong_l", "id"));
		int liantongId = ResourceHelper.getResourceId(this, "vee_liantong", "id");
		RadioButton liantong = (RadioButton) findViewById(liantongId);
		View liantongLine = findViewById(ResourceHelper.getResourceId(this, "vee_liantong_l", "id"));
		int dianxinId = ResourceHelper.getResourceId(this, "vee_dianxin", "id");
		RadioButton dianxin = (RadioButton) findViewById(dianxinId);
		View dianxinLine = findViewById(ResourceHelper.getResourceId(this, "vee_dianxin_l", "id"));
		// The checked tab gets white text and a visible underline, while the other two get the dim
		// color and an invisible line that still keeps its space, so the row does not shift. An id
		// matching none of the three changes nothing.
		if (checkedId == yidongId) {
			yidong.setTextColor(Color.WHITE);
			yidongLine.setVisibility(View.VISIBLE);
			liantong.setTextColor(0xFFA8A8AA);
			liantongLine.setVisibility(View.INVISIBLE);
			dianxin.setTextColor(0xFFA8A8AA);
			dianxinLine.setVisibility(View.INVISIBLE);
		} else if (checkedId == liantongId) {
			liantong.setTextColor(Color.WHITE);
			liantongLine.setVisibility(View.VISIBLE);
			yidong.setTextColor(0xFFA8A8AA);
			yidongLine.setVisibility(View.INVISIBLE);
			dianxin.setTextColor(0xFFA8A8AA);
			dianxinLine.setVisibility(View.INVISIBLE);
		} else if (checkedId == dianxinId) {
			dianxin.setTextColor(Color.WHITE);
			dianxinLine.setVisibility(View.VISIBLE);
			liantong.setTextColor(0xFFA8A8AA);
			liantongLine.setVisibility(View.INVISIBLE);
			yidong.setTextColor(0xFFA8A8AA);
			yidongLine.setVisibility(View.INVISIBLE);
		}
	}

	// carrier code of the checked tab: 1 yidong (also the default), 2 liantong, 3 dianxin
	int getCarrierType(int checkedId) {
		int yidongId = ResourceHelper.getResourceId(this, "vee_yidong", "id");
		int liantongId = ResourceHelper.getResourceId(this, "vee_liantong", "id");
		int dianxinId = ResourceHelper.getResourceId(this, "vee_dianxin", "id");
		// Any id that is not liantong or dianxin, including an unknown one, falls through to 1;
		// for example the dianxin id returns 3 and an id of 0 returns 1.
		if (checkedId != yidongId) {
			if (checkedId == liantongId) {
				return 2;
			}
			if (checkedId == dianxinId) {
				return 3;
			}
		}
		return 1;
	}

	@Override
	public void onClick(View widght) {
		// Keys of buttonMap are 0 to 7, matching moneyButtons, so get(i) always finds a button.
		// The clicked one is checked and stored in selectedButton, and the rest are unchecked.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EmailUtil.init(this);
		int resId = ResourceHelper.getResourceId(this,
				"vee_shenzhoufu_recharge", "layout");
		setContentView(resId);

		RadioGroup shenzhoufu = (RadioGroup) findViewById(ResourceHelper
				.getResourceId(ShenzhoufuRecharge.this, "vee_yld_choice", "id"));
		shenzhoufu
				.setOnCheckedChangeListener(new PayTypeChangeListener(this));

		// Amounts paired by index with moneyButtons, so moneyButtons[4] goes with 100. Both arrays
		// are passed together to the submit listener, so they must keep the same length and order.
		int moneys[] = { 10, 20, 30, 50, 100, 200, 300, 500 };
		final RadioButton[] moneyButtons = { null, null, null, null, null, null,
				null, null };
		moneyButtons[0] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(this, "vee_money_10", "id"));
		// The first amount counts as selected before any click.
		selectedButton = moneyButtons[0];
		moneyButtons[1] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(this, "vee_money_20", "id"));
		moneyButtons[2] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(this, "vee_money_30", "id"));
		moneyButtons[3] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(this, "vee_money_50", "id"));
		moneyButtons[4] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(this, "vee_money_100", "id"));
		moneyButtons[5] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(this, "vee_money_200", "id"));
		moneyButtons[6] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(this, "vee_money_300", "id"));
		moneyButtons[7] = (RadioButton) findViewById(ResourceHelper
				.getResourceId(this, "vee_money_500", "id"));

		for (int i = 0; i < moneyButtons.length; i++) {
			moneyButtons[i].setOnClickListener(this);
			buttonMap.put(i, moneyButtons[i]);
		}

		EditText shenzhouFuCard = (EditText) findViewById(ResourceHelper
				.getResourceId(this, "vee_card_num", "id"));

		EditText shenzhouFuPassword = (EditText) findViewById(ResourceHelper
				.getResourceId(this, "vee_card_pwd", "id"));
		((Button) findViewById(ResourceHelper.getResourceId(this,
				"vee_recharge", "id"))).setOnClickListener(new RechargeSubmitListener(
				this, shenzhouFuCard, shenzhouFuPassword, shenzhoufu,
				moneyButtons, moneys));

		TextView regainRecharge = (TextView) findViewById(ResourceHelper
				.getResourceId(this, "vee_other_recharge", "id"));
		// The label is rendered underlined through HTML markup and its clicks go to
		// RechargeCancelListener.
		regainRecharge.setText(Html.fromHtml("<u>选择其他充值方式</u>"));
		regainRecharge.setOnClickListener(new RechargeCancelListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	            // Only back sets result 100; the result is set before the default key handling
	            // runs, and other keys go straight to it.
	            this.setResult(100);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
