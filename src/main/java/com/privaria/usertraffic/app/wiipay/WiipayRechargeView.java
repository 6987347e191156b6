/*
 * Recharge panel for the Wiipay path. It inflates a layout looked up by name, lets the user pick
 * one of six amounts, and on OK builds a RechargeData and runs RechargeTaks. Callers set the host
 * activity, an optional result Handler and an optional cancel listener through the setters.
 * RechargeTaks and WiipayResult read these package-private fields directly and store the progress
 * dialog in mRechargeDialog. The view listens to its own amount buttons and keeps only the clicked
 * one checked.
 */
package com.privaria.usertraffic.app.wiipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.privaria.usertraffic.app.api.CallUtils;
import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.ResourceHelper;

import java.util.HashMap;

public class WiipayRechargeView extends LinearLayout implements
		android.view.View.OnClickListener {

	HashMap<Integer, RadioButton> map = new HashMap<Integer, RadioButton>();
	/**
	 * When set, WiipayResult sends it a message on success instead of showing a toast.
	 */
	Handler mCallback;
	int mCurrentMoneyIndex;
	android.view.View.OnClickListener mCancle;
	Context mCon;
	/**
	 * Context for RechargeTaks' progress dialog and for the toasts shown by the task and by
	 * WiipayResult.
	 */
	Activity mActivity;
	ProgressDialog mRechargeDialog;

	public WiipayRechargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCon = context;
		int resourceId = ResourceHelper.getResourceId(context,
				"vee_wiipay_recharge", "layout");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(resourceId, this);
		// The amounts share indexes with the radio buttons, so index 4 is the vee_money_10 button
		// and an order of 10.
		final int[] amounts = { 1, 2, 4, 6, 10, 50 };
		RadioButton[] radioButtons = new RadioButton[] {
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_1", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_2", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_4", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_6", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_10", "id")),
				(RadioButton) findViewById(ResourceHelper
						.getResourceId(context, "vee_money_50", "id")) };
		mCurrentMoneyIndex = 0;
		for (int i = 0; i < radioButtons.length; i++) {
			radioButtons[i].setOnClickListener(this);
			map.put(i, radioButtons[i]);
		}

		Button mButton = (Button) findViewById(ResourceHelper.getResourceId(
				context, "vee_ok", "id"));

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Returns without ordering when the network is unavailable and an activity is set.
				if (!EmailUtil.isNetworkAvailable(mCon) && mActivity != null) {
					return;
				}
				int fee = amounts[mCurrentMoneyIndex];

				// Product codes share the same index; for example, index 3 gives fee 6 and code
				// 0004.
				String[] amCore = new String[] { "0001", "0002", "0003",
						"0004", "0005", "0006" };
				RechargeData data = new RechargeData(WiipayRechargeView.this);
				data.orderCore = amCore[mCurrentMoneyIndex];
				data.orderMoney = fee;
				RechargeTaks taks = new RechargeTaks(WiipayRechargeView.this, mActivity, data);
				taks.execute();
			}
		});

		// 取消按钮事件
		Button cancle = (Button) findViewById(ResourceHelper.getResourceId(
				context, "vee_cancle", "id"));
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Read at click time, so a listener set through setCanlcleLis after construction
				// still applies.
				if (mCancle != null) {
					mCancle.onClick(arg0);
				}

			}
		});

		// 客服电话
		Button phone = (Button) layout.findViewById(ResourceHelper
				.getResourceId(context, "vee_kefu", "id"));
		phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CallUtils.dialPhone(mCon);
			}
		});
	}

	public void init() {
	}

	@Override
	public void onClick(View v) {
		// For example, clicking the vee_money_6 button checks index 3, unchecks the rest and sets
		// mCurrentMoneyIndex to 3.
		for (int i = 0; i < map.size(); i++) {
			if (map.get(i).getId() == v.getId()) {
				map.get(i).setChecked(true);
				mCurrentMoneyIndex = i;
			} else {
				map.get(i).setChecked(false);
			}
		}
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setRechargeCallBack(Handler callback) {
		mCallback = callback;
	}

	public void setCanlcleLis(android.view.View.OnClickListener cl) {
		mCancle = cl;
	}

	/**
	 * Runs before a new dialog is shown and when the order reply arrives; if dismiss throws, the
	 * error is printed and the reference is kept.
	 */
	void closeProgress() {
		try {
			if (mRechargeDialog != null) {
				mRechargeDialog.dismiss();
				mRechargeDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
