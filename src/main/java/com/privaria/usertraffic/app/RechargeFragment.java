/*
 * Shows a recharge screen that switches one inflated layout among four panels: the payment-method
 * choice, the amount form, a mobile-recharge view and a success panel. onCreateView inflates the
 * layout and starts on the choice panel, and listener objects created here move the user to the
 * other panels. backToChoice lets the host return to the choice panel whenever another panel is
 * up. A paid result, from onActivityResult or from the mobile view, travels as a JSON string
 * through the shared RechargeHandler, which shows the success panel. Every view and string is
 * found by resource name at runtime through ResourceHelper.
 */
package com.privaria.usertraffic.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.wiipay.WiipayRechargeView;

public final class RechargeFragment extends Fragment {
	/**
	 * Set at the end of onCreateView, so getView and showSuccessView can still reach the layout
	 * when the fragment's own view is null.
	 */
	private View rootView;
	@Override
	public final View getView() {
		View view = super.getView();
		return view == null ? rootView : view;
	}
	/**
	 * Read from the fragment arguments in onCreate. RechargeHandler uses it to pick the entry in
	 * TrafficMainActivity.rechargeCallbacks.
	 */
	String callBackKey;
	/**
	 * True while any panel other than the choice panel is visible. backToChoice reads it to decide
	 * whether it handled the back action.
	 */
	boolean resultShown = false;
	/**
	 * This same handler is given to WiipayRechargeView in showRechargeView, so both payment paths
	 * report through RechargeHandler.
	 */
	Handler handler = new RechargeHandler(this);

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 200 counts as paid. Any other code, including a cancelled activity,
		// returns to the choice panel.
		if (resultCode == 200) {
			// The amount is 0 when the extra is absent. For example, money 6.0 produces the
			// message text {"error_code":9000,"total_fee":6.0}.
			double money = data.getDoubleExtra("money", 0);
			// through the handler, which also tells the game's RechargeCallBack
			handler.obtainMessage(100, "{\"error_code\":9000,\"total_fee\":" + money + "}").sendToTarget();
		} else {
			showChoiceView(getView());
		}
	}

	/**
	 * Hides the other three panels and attaches fresh listeners to the four method buttons on
	 * every call. It clears resultShown, so a later backToChoice returns false.
	 */
	void showChoiceView(View view) {
		resultShown = false;
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_recharge_success", "id")).setVisibility(View.GONE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_recharge_main", "id")).setVisibility(View.GONE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_mobile", "id")).setVisibility(View.GONE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_choice", "id")).setVisibility(View.VISIBLE);

		Button button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_alipay", "id"));
		button.setOnClickListener(new RecordTabClickListener(this));
		button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_shenzhoufu", "id"));
		button.setOnClickListener(new RechargeClickListener(this));
		button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_caifutong", "id"));
		button.setOnClickListener(new SecondTabClickListener(this));
		button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_mobile_bt", "id"));
		button.setOnClickListener(new ThirdTabClickListener(this));
	}
	/**
	 * The handler passes fragment.getView(), which can be null, so the method falls back to
	 * rootView.
	 */
	final void showSuccessView(View view, double money) {
		resultShown = true;
		if (view == null)
			view = rootView;
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_recharge_success", "id")).setVisibility(View.VISIBLE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_choice", "id")).setVisibility(View.GONE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_recharge_main", "id")).setVisibility(View.GONE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_mobile", "id")).setVisibility(View.GONE);

		Button button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_success_cancel", "id"));
		button.setOnClickListener(new RefreshClickListener(this));
		button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_success_exchange", "id"));
		// The exchange button stays hidden unless the host is a TrafficMainActivity whose initial
		// fragment is an ExchangeFragment.
		button.setVisibility(View.GONE);
		if (getActivity() instanceof TrafficMainActivity) {
			if (((TrafficMainActivity) getActivity()).getInitialFragment() instanceof ExchangeFragment) {
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new TrafficTabClickListener(this));
			}
		}
		TextView textView = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_recharge_success_toast", "id"));
		String str = getString(ResourceHelper.getResourceId(getActivity(), "vee_recharge_success_label2", "string"));
		// The amount is formatted with String.valueOf, so 6 shows as "6.0", followed by the unit
		// label.
		String yundou = String.valueOf(money) + getString(ResourceHelper.getResourceId(getActivity(), "vee_yundou_label", "string"));
		SpannableString ss = new SpannableString(str + yundou);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		// The span runs from the end of the label text to the end of the string, so only the
		// amount and its unit are drawn in red.
		ss.setSpan(span, str.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
	}

	// Types 1 and 2 show the amount form, type 3 the mobile recharge view.
	final void showRechargeView(View view, int type) {
		// Marks a non-choice panel as showing, so a back action returns to the choice panel.
		resultShown = true;
		// All four panels are hidden first, so only the one for the type shows. Any type other
		// than 1, 2 or 3 leaves every panel hidden.
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_recharge_success", "id")).setVisibility(View.GONE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_choice", "id")).setVisibility(View.GONE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_recharge_main", "id")).setVisibility(View.GONE);
		view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_mobile", "id")).setVisibility(View.GONE);
		switch (type) {
			case 1:
			case 2: {
				view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_recharge_main", "id")).setVisibility(View.VISIBLE);
				EditText moneyText = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(), "money", "id"));
				Button button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_ok", "id"));
				// PayClickListener receives the EditText itself rather than its text, so it can
				// read the amount at click time, together with the type.
				button.setOnClickListener(new PayClickListener(this, moneyText, type));
				button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_cancle", "id"));
				button.setOnClickListener(new CloseClickListener(this));
				button = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_kefu", "id"));
				button.setOnClickListener(new OpenTipsClickListener(this));
				break;
			}
			case 3: {
				WiipayRechargeView mobileView = (WiipayRechargeView) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_mobile", "id"));
				mobileView.setVisibility(View.VISIBLE);
				mobileView.setCanlcleLis(new BackClickListener(this));
				mobileView.setActivity(getActivity());
				// Handing over the fragment's handler routes the mobile view's result into
				// RechargeHandler, the same path onActivityResult uses.
				mobileView.setRechargeCallBack(handler);
				mobileView.init();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the fragment to be created with an arguments bundle. Without one, getArguments
		// returns null and this line throws.
		callBackKey = getArguments().getString("recharge_call_back_key");
	}
	/**
	 * Returns true when it handled the back action by switching to the choice panel. It returns
	 * false when the choice panel is already up, leaving the action to the caller.
	 */
	public final boolean backToChoice() {
		if (resultShown) {
			showChoiceView(getView());
			return true;
		} else
			return false;
	}
	/**
	 * Does nothing when the user is not logged in. With an empty session key it shows fragment 4,
	 * otherwise fragment 1.
	 */
	public static void openRecharge(TrafficMainActivity mainActivity) {
		if (EmailUtil.isLoggedIn(mainActivity)) {
			if (TextUtils.isEmpty(SessionInfo.getInstance().getSessionKey()))
				mainActivity.showFragment(4);
			else
				mainActivity.showFragment(1);
		}
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent and returned as the fragment's view.
		View layout = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "vee_recharge", "layout"), null);
		// The choice panel is wired first, and rootView is assigned just before the layout is
		// returned.
		showChoiceView(layout);
		rootView = layout;
		return layout;
	}
}
