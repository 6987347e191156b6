/*
 * Submits the verified exchange order to PayCenterApi off the main thread and reports the outcome.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground builds a Message
 * whose what is 100 with the server JSON, or 200 with local error info. onPostExecute clears
 * owner.exchanging, dismisses the dialog, and either finishes the host with a success result or
 * shows a toast. Every order field is read from owner.paramMap, which must already be verified.
 */
package com.privaria.usertraffic.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.privaria.usertraffic.app.api.ApiException;
import com.privaria.usertraffic.app.api.PayErrorMessages;
import com.privaria.usertraffic.app.api.SessionInfo;
import com.privaria.usertraffic.app.pay2.PayCenterApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangeTask extends AsyncTask {
	final ExchangeFragment owner;
	private ProgressDialog mProgressDialog;
	private Activity activity;

	public ExchangeTask(ExchangeFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        mProgressDialog = new ProgressDialog(this.activity);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在兑换...");
    }

    private Message buildRequest() {
        String userId = SessionInfo.getInstance().getUserId();
        String gameId = owner.paramMap.get("game_id");
        // parseInt cannot throw here, because startExchange runs only for orders whose total_fee
        // hasValidParams accepted as a positive integer.
        int totalFee = Integer.parseInt(owner.paramMap.get("total_fee"));
        String gameKey = owner.paramMap.get("game_key");
        String channel = owner.paramMap.get("channel");
        String serverId = owner.paramMap.get("server");
        String gameNotifyUrl = owner.paramMap.get("notify_url");
        String orderId = owner.paramMap.get("order_id");
        String gameChannel = owner.paramMap.get("game_channel");

        Message msg = new Message();
        // Defaults to failure; what becomes 100 only when submitExchange returns without an
        // ApiException.
        msg.what = 200;

        try {
        	 JSONObject data = PayCenterApi.submitExchange(userId, gameId, totalFee, gameKey,
        	            gameChannel, channel, serverId, gameNotifyUrl, orderId);
        	 
        	 msg.what = 100;
             msg.obj = data;
             
		} catch (ApiException e) {
			e.printStackTrace();
			// The ApiException's errorCode picks the error JSON, and onPostExecute reads
			// error_message from it.
			JSONObject data = PayErrorMessages.getPayErrorInfo(e.errorCode);
			 msg.what = 200;
             msg.obj = data;
		}
        
        return msg;
    }
	
	@Override
	protected final Object doInBackground(Object... params) {
		
		return buildRequest();
	}
	
	
	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message)result;
		super.onPostExecute(msg);

        // Cleared first, so the exchange button works again on every outcome.
        owner.exchanging = false;

        mProgressDialog.dismiss();
        
        int code = msg.what;
        JSONObject data = (JSONObject)msg.obj;
        switch (code) {
            case 100:
                // 把服务器的数据返回
                try {
                    int errno = data.getInt("errno");

                    // Even when what is 100, the server's errno decides. Errno 100 finishes with a
                    // result carrying the order's total_fee, notify_url and order_id plus the
                    // server's sign. Any other errno is mapped through getExchangeErrorInfo to a
                    // toast.
                    if (errno == 100) {
                        int totalFee = Integer.parseInt(owner.paramMap.get("total_fee"));
                        String gameNotifyUrl = owner.paramMap.get("notify_url");
                        String orderId = owner.paramMap.get("order_id");
                        String serverSign = data.getString("sign");

                        JSONObject infoData = PayErrorMessages
                                .getPayErrorInfo(100);
                        infoData.put("total_fee", totalFee);
                        infoData.put("notify_url", gameNotifyUrl);
                        infoData.put("order_id", orderId);
                        infoData.put("server_sign", serverSign);
                        owner.showResult(infoData);


                        // User info is refreshed only if the host is still a TrafficMainActivity
                        // that is not finishing.
                        if (owner.getActivity() instanceof TrafficMainActivity && !(owner.getActivity().isFinishing())) {
                            ((TrafficMainActivity)owner.getActivity()).refreshUserInfo();
                        }

                        return;
                    }

                    JSONObject infoData = PayErrorMessages.getExchangeErrorInfo(errno);
                    String text = infoData.getString("error_message");
                    Toast.makeText(owner.activity, text, 1000).show();

                } catch (JSONException e) {
                    // A response missing errno, sign or error_message falls back to a generic
                    // toast.
                    Toast.makeText(owner.activity, "未知错误！", 1000).show();
                    e.printStackTrace();
                }

                break;
            case 200:
                try{
                    String text = data.getString("error_message");
                    Toast.makeText(owner.activity, text, 1000).show();
                }catch (JSONException e){
                    Toast.makeText(owner.activity, "未知错误！", 1000).show();
                    e.printStackTrace();
                }

                break;
        }
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		mProgressDialog.show();
	}
}
