/*
 * Shows a signed exchange order and lets the user confirm it. onCreate parses the "exchange_order"
 * argument into paramMap, checks the required fields, and compares the sign field against
 * SignUtils.sign of the other parameters; verified is set only when both pass. Any failure calls
 * showResult with an error code, which hands a result to TrafficMainActivity.finishWithResult.
 * onCreateView wires the recharge, exchange and cancel buttons and fills the title from paramMap
 * when verified. startExchange then runs ExchangeTask, which reads paramMap and clears exchanging
 * when done.
 */
package com.privaria.usertraffic.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.EmailUtil;
import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.PayErrorMessages;
import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.api.SignUtils;

import java.util.Map;

import org.json.JSONObject;

public final class ExchangeFragment extends Fragment {
	
	TrafficMainActivity activity;
	private View rootView;
	
	Map<String, String> paramMap;
	/**
	 * True while an ExchangeTask runs; ExchangeClickListener checks it to block a second start.
	 */
	boolean exchanging = false;
	/**
	 * Set only in onCreate after the parameters and signature pass; it gates the title text and
	 * startExchange.
	 */
	private boolean verified = false;
	
	
	@Override
	public final View getView() {
		View v = super.getView();
		if (v != null) {
			return v;
		}
		return rootView;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String exchangeOrder = getArguments().getString("exchange_order");
		
		// A host other than TrafficMainActivity is finished instead, which leaves activity null
		// and paramMap unset.
		if(getActivity() instanceof TrafficMainActivity){
			activity = (TrafficMainActivity) getActivity();
			if(TextUtils.isEmpty(exchangeOrder)){
				// showResult does not return from onCreate, so the parsing below still runs;
				// verified stays false on every error path.
				showResult(PayErrorMessages.getPayErrorInfo(-303));
			}
            try {
                paramMap = EmailUtil.parseParams(exchangeOrder);
                boolean validParams = hasValidParams(paramMap);
                if(!validParams) {
                    showResult(PayErrorMessages.getPayErrorInfo(-304));
                }
                String clientSign = paramMap.get("sign");
                // The sign is removed first, so SignUtils.sign is given every parameter except the
                // sign itself.
                paramMap.remove("sign");
                String serverSign = SignUtils.sign(paramMap);
                // Both signs are lowercased, so the comparison ignores letter case.
                if(!serverSign.toLowerCase().equals(clientSign.toLowerCase())){
                    //验证失败
                    showResult(PayErrorMessages.getPayErrorInfo(-306));
                } else {
                    verified = validParams && !TextUtils.isEmpty(exchangeOrder);
                }
            } catch (Exception e){
                // Any exception while parsing or signing is reported with the same code as invalid
                // parameters.
                showResult(PayErrorMessages.getPayErrorInfo(-304));
            }
	        Logger.debug(true, "dev", "ExchargeFragment oncreate mParamMap="+ paramMap.toString());
		} else {
			getActivity().finish();
			Logger.error("ExchargeFragment", "error getActivity().finish();");
		}
	}
	
	
	/**
	 * Requires non-empty game_id, subject, total_fee, game_key, order_id and sign, and total_fee
	 * must be a positive integer: "150" passes, while "0" and "abc" fail. game_id is stored as the
	 * session user name before the other checks, so it is stored even when a later check fails.
	 */
	private static boolean hasValidParams(Map<String,String> params) {
        if(TextUtils.isEmpty(params.get("game_id"))) {
            return false;
        }
        SessionInfo.getInstance().setUserName(params.get("game_id"));
        if(TextUtils.isEmpty(params.get("subject"))) {
            return false;
        }
        if(TextUtils.isEmpty(params.get("total_fee"))) {
            return false;
        }
        if(TextUtils.isEmpty(params.get("game_key"))) {
            return false;
        }
        if(TextUtils.isEmpty(params.get("order_id"))) {
            return false;
        }
        int totalFee = 0;
        try {
            totalFee = Integer.parseInt(params.get("total_fee"));
        } catch(Exception e) {
            return false;
        }
        if(totalFee <= 0) {
            return false;
        }
        if(TextUtils.isEmpty(params.get("sign"))) {
            return false;
        }
        return true;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutID = ResourceHelper.getResourceId(getActivity(), "vee_exchange", "layout");
		View view = inflater.inflate(layoutID, null);
		rootView = view;
		
		TrafficMainActivity activity = (TrafficMainActivity) getActivity();
		Button button = null;
		int id_recharge = ResourceHelper.getResourceId(getActivity(), "vee_recharge", "id");
		button = (Button) view.findViewById(id_recharge);
		RechargeClickListener2 rechargeListener = new RechargeClickListener2(this, activity);
		button.setOnClickListener(rechargeListener);
		
		View.OnClickListener exchangeClickListener = new ExchangeClickListener(this);
		int id_exchange = ResourceHelper.getResourceId(getActivity(), "vee_exchange", "id");
        button = (Button) view.findViewById(id_exchange);
        button.setOnClickListener(exchangeClickListener);
        
        View.OnClickListener cancleClickListener = new CancelClickListener(this);
		int id_cancel = ResourceHelper.getResourceId(getActivity(), "vee_cancle", "id");
        button = (Button) view.findViewById(id_cancel);
        button.setOnClickListener(cancleClickListener);
        
        if (!verified) {
            return view; // the order was refused in onCreate and the screen is closing
        }
        TextView titleView = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(), "vee_title", "id"));
        // total_fee is divided by 100 for display, so "150" gives 1.5.
        double yundou = Double.parseDouble(paramMap.get("total_fee"))/100.0;
        titleView.setText("您正在兑换\"" + paramMap.get("subject") + "\" 共计消耗"+yundou+"云豆！");
		return view;
	}
	
	final void showResult(JSONObject result) {
		activity.finishWithResult(result);
	}
	
	/**
	 * Refuses unverified orders. Setting exchanging here makes ExchangeClickListener ignore clicks
	 * until ExchangeTask.onPostExecute clears it.
	 */
	final synchronized void startExchange(){
		if(!verified){
			return;
		}
		exchanging = true;
        ExchangeTask task = new ExchangeTask(this, activity);
        task.execute();
    }

}
