/*
 * Starts a recharge by packing the subject, order number, user id, amount and result handler into
 * a PayRequest and running an OrderTask on it.
 */
package com.privaria.usertraffic.pay;

import android.app.Activity;
import android.os.Handler;

import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.model.PayRequest;

public class RechargeManager {
	
	static final String TAG = RechargeManager.class.getSimpleName();
	
	private static RechargeManager instance;
	
	public static RechargeManager getInstance(){
		if(instance == null){
			instance = new RechargeManager();
		}
		return instance;		
	}
	
	public final boolean recharge(Activity activity, String subject, String orderNo, String userId, double amount, Handler handler){
		
		PayRequest payInfo = new PayRequest();
		payInfo.subject = subject;
		payInfo.handler = handler;
		payInfo.amount = amount;
		payInfo.userId = userId;
		payInfo.orderNo = orderNo;			
		new OrderTask(activity, payInfo).execute();			
		
		Logger.info(TAG, ">>>>>>>>>>>> recharge >>>>>>>>>>>>>>>>>");
		
		// Always returns false; the outcome arrives later as a what-100 message on the given
		// handler, if there is one.
		return false;
	}
	
}
