/*
 * Turns the payment service's result into the same error-JSON message shape used by the order
 * step. A message with what 100 carries a JSON string whose statusCode is mapped to a Chinese
 * text. A JSON built from that code and text, plus total_fee, is then sent to the caller's handler
 * in the PayRequest. Other what values are only logged.
 */
package com.privaria.usertraffic.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.RechargeErrorMessages;
import com.privaria.usertraffic.app.model.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付反馈通知
 *
 */
public final class PayResultHandler extends Handler
{
	private PayRequest payInfo;
    private Activity activity;  //主面板				
	public PayResultHandler(Activity activity, PayRequest payInfo){
		
		Logger.debug(true, RechargeManager.TAG, "PAY PayResultHandler");
		this.activity = activity;
		this.payInfo = payInfo;
	}
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		
		Logger.debug(true, RechargeManager.TAG, "PAY RESULT:" + msg);
		switch(msg.what) {
			case 100: //需要取回该字符串后进行解析
				//json格式装封返回的结果
				String resultstr = (String) msg.obj;
				// Stays -1 when the result string cannot be parsed, and the switch then leaves the
				// unknown-error text.
				String statusCode = "-1";
				String info = null;
				String result = null;
				try {
					JSONObject resultjson = new JSONObject(resultstr);
					statusCode= resultjson.getInt("statusCode") + "";
					info = resultjson.getString("info");
					result = resultjson.getString("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}				
				String s = "statusCode = " + statusCode + ",\n info = " + info + ", \n result = " + result;
				
				String pErrorInfo = "未知错误信息";
				// The two swaps run in this order: a raw 0 becomes 9000 and is reported as
				// success, while a raw 9000 becomes -1 and gets the unknown-error text.
				if (statusCode.equals("9000")){
					statusCode = "-1";
				}
				if (statusCode.equals("0")){
					statusCode = "9000";
				}
				// statusCode always comes from an int or the literal -1 here, so the parse cannot
				// fail.
				int shortStatusCode = Integer.parseInt(statusCode, 10);
				switch (shortStatusCode) {
					case 0:
					case 9000:
						pErrorInfo = "订单支付成功";
					break;
					case 66200000:
						pErrorInfo = "网络异常";
					break;
					case 66200001:
						pErrorInfo = "服务端系统繁忙";
					break;
					case 66200002:
						pErrorInfo = "共享登录商户身份验证失败";
					break;
					case 66200003:
						pErrorInfo = "用户主动放弃本次支付操作";
					break;
					case 66200004:
						pErrorInfo = "内存访问出错";
					break;
					case 66210013:
						pErrorInfo = "查询订单信息出错";
					break;
					case 66210020:
						pErrorInfo = "暂不支持此支付类型";
					break;	
					case 66210035:
						pErrorInfo = "此订单已支付成功,请勿重复支付";
					break;	
					case 66210999:
						pErrorInfo = "系统正在维护，请稍后再试";
					break;																								
				}
				
				JSONObject job = RechargeErrorMessages.buildRechargeError(shortStatusCode, pErrorInfo);
		        
		        Log.e(RechargeManager.TAG, "error " + job.toString());
		        
		        // total_fee is added after msg2.obj is set; the message shares the same object, so
		        // it still carries the amount.
		        if(payInfo.handler != null){
		        	Message msg2 = new Message();
		            msg2.what = 100;
		            msg2.obj = job;
		            
		            try {
		            	job.put("total_fee", payInfo.amount);
					} catch (JSONException e) {
					
						e.printStackTrace();
					}
					
		            payInfo.handler.sendMessage(msg2);
		        }
				
				Logger.debug(true, RechargeManager.TAG, "PAY RESULT:" + s);								
			break;
			default:
				Logger.error(RechargeManager.TAG, "PAY RESULT error:" + msg.what);
			break;
		}
	}
}
