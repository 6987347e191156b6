/*
 * Recharge panel for the Quanzhifu path. It inflates a layout looked up by name, lets the user
 * pick one of eight amount buttons, and wires the OK, cancel and service buttons to this package's
 * listener classes. Its package-private fields are shared state: OkClickListener reads orderInfos,
 * selectedIndex and activity, and CancelClickListener reads cancelListener. closeProgress
 * dismisses whatever progressDialog is held. The view listens to its own amount buttons and keeps
 * only the clicked one checked.
 */
package com.privaria.usertraffic.app.quanzhifu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.privaria.usertraffic.app.api.ResourceHelper;

import java.util.HashMap;
import java.util.List;

public class QuanzhifuRechargeView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Maps indexes 0 to 7 to the amount buttons in layout order, and onClick relies on the keys
	 * running 0..size-1.
	 */
	HashMap<Integer, RadioButton> radioButtons = new HashMap<Integer, RadioButton>();
	Activity activity;
	ProgressDialog progressDialog;
	OnClickListener cancelListener;
	int selectedIndex;
	RechargeOrder order;
	Purchase purchase;
	/**
	 * Indexed by selectedIndex, so it needs an entry for every button index the user can pick, up
	 * to 7.
	 */
	List<OrderInfo> orderInfos;

	public QuanzhifuRechargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int resourceId = ResourceHelper.getResourceId(context,
				"vee_quanzhifu_recharge", "layout");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the layout, so the findViewById calls below search it.
		View layout = inflater.inflate(resourceId, this);
		final int[] amounts = { 1000, 2000, 3000, 5000, 10000, 20000, 30000,
				50000 };
		RadioButton[] moneyButtons = new RadioButton[] {
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_10", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_20", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_30", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_50", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_100", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_200", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_300", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_500", "id")) };
		// Index 0 stays selected until the user clicks another amount button.
		selectedIndex = 0;
		for (int i = 0; i < moneyButtons.length; i++) {
			moneyButtons[i].setOnClickListener(this);
			radioButtons.put(i, moneyButtons[i]);
		}

		// 确定按钮事件
		Button button = (Button) findViewById(ResourceHelper.getResourceId(
				context, "vee_ok", "id"));
		button.setOnClickListener(new OkClickListener(this, context));

		// 取消按钮事件
		Button cancle = (Button) findViewById(ResourceHelper.getResourceId(
				context, "vee_cancle", "id"));
		cancle.setOnClickListener(new CancelClickListener(this));

		// 客服电话
		Button phone = (Button) layout.findViewById(ResourceHelper
				.getResourceId(context, "vee_kefu", "id"));
		phone.setOnClickListener(new ServiceClickListener(this, context));
	}

	/**
	 * Dismisses and forgets the current dialog; if dismiss throws, the error is printed and the
	 * reference is kept.
	 */
	final void closeProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		// For example, clicking the third amount button checks index 2, unchecks the other seven
		// and sets selectedIndex to 2.
		for (int i = 0; i < radioButtons.size(); i++) {
			if (radioButtons.get(i).getId() == v.getId()) {
				radioButtons.get(i).setChecked(true);
				selectedIndex = i;
			} else {
				radioButtons.get(i).setChecked(false);
			}
		}
	}
}
