/*
 * Runs the order step of a payment. In the background it asks the payment API to create an order
 * from the PayRequest, then reads the JSON reply on the UI thread. A PayFlag of 111 yields a token
 * that goes to the Tenpay service helper, which installs the service first when needed, with a
 * PayResultHandler to receive the outcome. Any other flag becomes an error JSON that is sent to
 * the request's own handler. Empty replies and parse failures only show a toast.
 */
package com.privaria.usertraffic.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tenpay.android.service.TenpayServiceHelper;
import com.privaria.usertraffic.app.api.ApiException;
import com.privaria.usertraffic.app.api.ApiParseException;
import com.privaria.usertraffic.app.api.ApiResponseParser;
import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.RechargeErrorMessages;
import com.privaria.usertraffic.app.model.PayRequest;
import com.privaria.usertraffic.app.webservice.PaymentApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求获取订单信息的任务管理
 *
 * 包括生成订单和发起支付两个步骤
 */
final class OrderTask extends AsyncTask{
	
	private PayRequest payInfo;
    private Activity activity;  																//主面板		
    
	public OrderTask(Activity activity, PayRequest payInfo){
		this.activity = activity;
		this.payInfo = payInfo;
	}
	
    /**
     * 生成获取订单的请求，并生成返回结果
     */
    private String queryOrder(){
    	// Stays null when payInfo is null or the API call throws, which onPostExecute reports as a
    	// failed connection.
    	String response = null;
    	if (payInfo != null){
            try {
            	//向服务器端请求下单
                response = PaymentApi.getInstance().createPayOrder(payInfo.userId, payInfo.amount, payInfo.subject, payInfo.orderNo);
            }catch (ApiException e) {
                e.printStackTrace();
            }
    	}
    	return response;
    }

	@Override
	protected final Object doInBackground(final Object... params) {
		return queryOrder();
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		final String response = (String)result;
		super.onPostExecute(response);

		// 调用财付通支付
		if (response != null && response.length() > 0){
			try {
				JSONObject root = new JSONObject(response);
				int errorCode = root.getInt("PayFlag");
				
				switch (errorCode) {
					case 111:
						//获得订单请求成功
						String resultXml = root.getString("success");
						Map<String, String> resultMap = ApiResponseParser.parseResponse(resultXml);
						
						String token_id = resultMap.get("token_id");
						Logger.debug(true, RechargeManager.TAG, "token_id:" + token_id);
						// A missing token, or one shorter than 32 characters, counts as a failed
						// order, so no payment is started.
						if (token_id == null || token_id.length() < 32){
							Toast.makeText(activity, "订单生成失败", Toast.LENGTH_SHORT).show();
							return;
						}
						Logger.info(RechargeManager.TAG, ">>>>>>>>>>>> Go2Pay >>>>>>>>>>>>>>>>>");
						//转向支付页面
						TenpayServiceHelper tenpayService = new TenpayServiceHelper(activity);
						tenpayService.setLogEnabled(true);
						
						// Installation is started when this check fails, but the pay call below
						// still runs right after it.
						if(!tenpayService.isTenpayServiceInstalled(9)){
							//安装控件的缓存目录 
							String cachePath = activity.getCacheDir().getPath(); 
							Logger.debug(true, RechargeManager.TAG, "CACHE PATH :" + cachePath);
							//安装控件 
							tenpayService.installTenpayService(new CancelListener(activity), cachePath);
						}
						Map<String, String> payParams = new HashMap<String, String>();
						payParams.put("token_id", token_id);
						// PayResultHandler only acts on messages whose what is 100; it forwards
						// the final status to payInfo.handler.
						tenpayService.pay(payParams, new PayResultHandler(activity, payInfo), 100);	
					break;
					default:
						//业务异常
						Logger.error(RechargeManager.TAG, RechargeErrorMessages.getRechargeErrorInfo(errorCode).toString());

						JSONObject job =  RechargeErrorMessages.getRechargeErrorInfo(errorCode);
				        
				        Log.e(RechargeManager.TAG, "error " + job.toString());
				        
				        // Without a caller handler the error is only logged.
				        if(payInfo.handler != null){
				        	Message msg = new Message();
				            msg.what = 100;
				            // The message holds a reference to job, so the total_fee added below
				            // is still carried when it is sent.
				            msg.obj = job;
				            
				            try {
				            	job.put("total_fee", payInfo.amount);
							} catch (JSONException e) {
							
								e.printStackTrace();
							}
							
				            payInfo.handler.sendMessage(msg);
				        }
					break;
				}
			} catch (ApiParseException  e1) {
				e1.printStackTrace();
				Toast.makeText(activity, "财付通服务器返回结果异常", Toast.LENGTH_SHORT).show();
			} catch (JSONException e2) {
				e2.printStackTrace();
				Toast.makeText(activity, "服务器返回结果异常", Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(activity, "无法与服务器正确通信", Toast.LENGTH_SHORT).show();
		}
				
	}
	
	@Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
	
}
