package cn.cmgame.demo;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.valnemex.uaa.utils.UaaBase;

public class BillingDemo extends UaaBase {
	
	public static BillingDemo instance = null;
	public static BillingDemo getInstance(){
		if (instance == null) {
			instance = new BillingDemo();
			Log.v("BillingDemo", "instance+++++++++++++++++"+instance);
		}
		
		return instance;
	}
	
	public void DoBiling(boolean isCMCCBilling, boolean isRepeated, String data){

			final boolean billing_cmcc = isCMCCBilling;
			final boolean billing_repeated = isRepeated;
			final String billing_index = data;
			
			run(new Runnable(){
				public void run() {
					Log.d("Demo", "doBilling....");
					// 进行计费，结果通过回调通知Unity
					GameInterface.doBilling(context, billing_cmcc, billing_repeated, billing_index, null,
						new GameInterface.IPayCallback() {
							public void onResult(int resultCode, String index, Object arg2) {
								String result = "购买道具：[" + index + "] 成功！";
								Log.d("Demo", "doBilling success....");
								sendMsgToUnity("MBBuy", "SUCCESS");
								
								sendMsgToUnity("debug", result);
								
							}
						});
				}
			});
	}
	public void ExitGame() {
		run(new Runnable(){
			public void run() {
				Log.d("Demo", "Exitting....");
				GameInterface.exit(context, new GameInterface.GameExitCallback() {
					public void onConfirmExit() {
						BillingDemo.context.finish();
					}

					public void onCancelExit() {
						sendMsgToUnity("MBExit", "onCancelExit");
					}
				});  
				
			}
		});
	}
	
	public void InitMB(){
		//初始化SDK
		GameInterface.initializeApp(context);
	}
	

		  
}
