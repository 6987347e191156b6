/*
 * Connects a billing SDK to Unity. initAllPay sets up the shared static Purchase object and
 * listener, buyGoods saves the chosen paycode and places an order, and IAPListener turns the SDK
 * callbacks into messages sent to Unity. Because the purchase object, paycode and listener are
 * static, initAllPay must run before buyGoods or destroyAllPay. A buy shows a progress dialog,
 * which the billing or query callback later dismisses through the handler.
 */
package com.valnemex.uaa.allpay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.demo.R;

import com.google.purchase.OnPurchaseListener;
import com.google.purchase.Purchase;
import com.valnemex.uaa.utils.UaaBase;

import java.util.HashMap;

public class Demo extends UaaBase{
	
	public static final int ITEM0 = 1;
	public static Purchase purchase;
	public static String mPaycode;
	/**
	 * A new listener is created on each initAllPay call, and buyGoods and destroyAllPay pass this
	 * same object to the SDK.
	 */
	private static IAPListener mListener;
	public static Demo instance;
	public TelephonyManager telManager;

	/**
	 * These are placeholders until initAllPay overwrites both with the values the caller passes.
	 */
	private static String APPID = "YOUR_APP_ID";
	private static String APPKEY = "YOUR_APP_KEY";
	private static final String PAYCODE = "Paycode";
	/**
	 * readPaycode returns this default when no paycode has been saved yet.
	 */
	private static final String LEASE_PAYCODE = "10381";
	private ProgressDialog mProgressDialog;

	/**
	 * Lazy singleton without locking. buyGoods and the listener reach the dialogs through the
	 * static instance field, so this must have been called before a purchase.
	 */
	public static Demo getInstance()
	{
		if (instance == null) 
		{
			instance = new Demo();
			Log.v("Demo","instance+++++++++++++++++" + instance);
		}
		return instance;
	}
	
	private void initShow(String message) 
	{
		Toast.makeText(context, "initialize：" + message, Toast.LENGTH_LONG).show();
		Log.v("Demo","DialogInterface:OK????????");
	}

	/**
	 * Saves payCode to preferences and as the current paycode, then orders it through the shared
	 * Purchase. The wait dialog is shown after the order call whether or not that call throws.
	 */
	public void buyGoods(final String payCode){
		run(new Runnable() {
			public void run() {
				//把支付代码保存为当前默认代码，下次进入直接使用。
				savePaycode(payCode);
				Demo.mPaycode = payCode;
				//调用计费SDK完成计费（order）动作
				try
				{
					purchase.order(context, mPaycode, mListener);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Log.i("Demo", "get in billing!!!!!!!!!!!");
				Log.i("Demo", mPaycode);
				instance.showProgressDialog();
			}
		});
		
	}
	/**
	 * Releases the SDK with the same listener used at init, then reports to Unity under the result
	 * key. An exception skips that message.
	 */
	public void destroyAllPay()
	{
		run(new Runnable() {
			public void run() {
				try
				{
					purchase.deinit(context, mListener);
					sendMsgToUnity("result", "AllPay has involked!!!");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	  
	  /**
	   * Stores the credentials, restores the last saved paycode and creates a fresh listener.
	   * setAppInfo sits ahead of init in the same try, so an exception from it skips init.
	   */
	  public void initAllPay(String appID,String appKey){
		  
		  Log.v("Demo","initAllPay::::::::::"+appID+appKey);
		  run(new Runnable() {
		    public void run() {
			  APPID = appID;
			  APPKEY = appKey;
		      mPaycode = readPaycode();
		      mListener = new IAPListener();
		      purchase = Purchase.getInstance();
		      try {
		        purchase.setAppInfo(APPID, APPKEY);
		        Log.e("Demo", "..........." + purchase);
		        purchase.init(context, mListener);
		      } catch (Exception e) {
		        e.printStackTrace();
		      }
		    }
		  });
		}
	
	/**
	 * Reads the SIM operator code and sends a carrier label to Unity under SIMresult only when the
	 * SIM is ready. An unmatched code, or a SIM that is not ready, sends nothing.
	 */
	public void initSIM()
	{
		telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telManager.getSimState();
		String simOperator = telManager.getSimOperator();
		if (simOperator != null && simState == TelephonyManager.SIM_STATE_READY) 
		{	
			Log.v("Demo", "simStateIN?");
			// Two operator codes map to the same label.
			if (simOperator.equals("46000") || simOperator.equals("46002") ) 
			{
				Log.v("Demo", "simCHINAMOBILE IN???");
				sendMsgToUnity("result","initSIM...");
				sendMsgToUnity("SIMresult","CHINAMOBILE");
			} 
			else if (simOperator.equals("46001")) 
			{
				Log.v("Demo", "sim Liantong IN???");
				sendMsgToUnity("result","initSIM...");
				sendMsgToUnity("SIMresult","liantong");
			} 
			else if (simOperator.equals("46003"))
			{
				Log.v("Demo", "sim Dianxin IN???");
				sendMsgToUnity("result","initSIM...");
				sendMsgToUnity("SIMresult","dianxin");
			}
		}
	}
	
	private class IAPListener implements OnPurchaseListener {

		public void onAfterApply() {
		}

		public void onAfterDownload() {
		}

		public void onBeforeApply() {
		}

		public void onBeforeDownload() {
		}

		/**
		 * On success, msg collects whichever of the five result fields are present and non-blank,
		 * each with a leading comma. For example, only OrderId "A1" and Paycode "7" give
		 * ",Orderid:A1,Paycode:7". On any other code, msg is the SDK reason text.
		 */
		public void onBillingFinish(int statusCode, HashMap resultMap) {
			Log.d("Demo", "billing finish, status code = " + statusCode);
			//msg为接下来要显示的消息字符串，即通过获取返回状态字以及相关返回内容，组织要显示的消息
			String msg = "";

			// 102 和 104 表示计费成功
			if(statusCode == 102 || statusCode == 104)
			{
				if(resultMap != null)
				{
					String leftDay = (String)resultMap.get("LeftDay");
					if(leftDay != null && leftDay.trim().length() != 0)
						msg += ",restTime ： " + leftDay;
					String orderId = (String)resultMap.get("OrderId");
					if(orderId != null && orderId.trim().length() != 0)
						msg += ",Orderid:" + orderId;
					String paycode = (String)resultMap.get("Paycode");
					if(paycode != null && paycode.trim().length() != 0)
						msg += ",Paycode:" + paycode;
					String tradeID = (String)resultMap.get("TradeID");
					if(tradeID != null && tradeID.trim().length() != 0)
						msg += ",tradeID:" + tradeID;
					// Paymode is read as an Object and converted with toString, while the other
					// fields are cast to String.
					Object paymodeValue = resultMap.get("Paymode");
					String paymode = paymodeValue == null ? null : paymodeValue.toString();
					if(paymode != null && paymode.trim().length() != 0)
						msg += ",paymode:" + paymode;
				}
				sendMsgToUnity("result", "buying success");
				sendMsgToUnity("buyInfo", msg);
			}
			else
			{
				msg = Purchase.getReason(statusCode);
				sendMsgToUnity("result", Purchase.getReason(statusCode));
			}
			// The dialog is dismissed through handler.post, after Unity has already been sent the
			// result.
			handler.post(new Runnable() {
				@Override
				public void run() {
					instance.dismissProgressDialog();
				}
			});
			System.out.println(msg);
		}

		/**
		 * Only reports the SDK reason for the init status to Unity, and leaves the progress dialog
		 * alone.
		 */
		public void onInitFinish(int statusCode) {
			Log.d("Demo", "Init finish, status code = " + statusCode);
			String msg = "initialize：" + Purchase.getReason(statusCode);
			Log.d("Demo", "initialize：" + msg);
			sendMsgToUnity("result",Purchase.getReason(statusCode));
		}

		// 101 表示查询成功，该计费点已购买
		public void onQueryFinish(int statusCode, HashMap resultMap) {
			// Here msg starts as the already-bought text and the fields are appended to it, e.g.
			// "Query success,buy it already...,Orderid:A1". Codes other than 101 replace msg with
			// the reason text.
			Log.d("Demo", "license finish, status code = " + statusCode);
			String msg = "Query success,buy it already...";
			if(statusCode == 101)
			{
				String leftDay = (String)resultMap.get("LeftDay");
				if(leftDay != null && leftDay.trim().length() != 0){
					msg += ",restTime ： " + leftDay;
					Log.d("Demo", "onQueryFinish result1: "+msg);
					}
				String orderId = (String)resultMap.get("OrderId");
				if(orderId != null && orderId.trim().length() != 0){
					msg += ",Orderid:" + orderId;
					Log.d("Demo", "onQueryFinish result2: "+msg);
					}
				String paycode = (String)resultMap.get("Paycode");
				if(paycode != null && paycode.trim().length() != 0){
					msg += ",Paycode:" + paycode;
					Log.d("Demo", "onQueryFinish result3: "+msg);
					}
				String tradeID = (String)resultMap.get("TradeID");
				if(tradeID != null && tradeID.trim().length() != 0){
					msg += ",tradeID:" + tradeID;
					Log.d("Demo", "onQueryFinish result4: "+msg);
					}
			}
			else
			{
				msg = "Query Result：" + Purchase.getReason(statusCode);
				Log.d("Demo", "onQueryFinish result0: "+msg);
			}
			System.out.println(msg);
			sendMsgToUnity("result", msg);
			handler.post(new Runnable() {
				@Override
				public void run() {
					instance.dismissProgressDialog();
				}
			});
		}

	}
	
	/**
	 * Returns the paycode last written by savePaycode to the same preferences file, or
	 * LEASE_PAYCODE if none has been saved.
	 */
	public String readPaycode(){
		// A private preferences file named "data", shared by read and save.
		SharedPreferences prf = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		return prf.getString(PAYCODE, LEASE_PAYCODE);
	}
	
	public void savePaycode(String paycode){
		SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		editor.putString(PAYCODE, paycode);
		// commit writes synchronously, and its boolean result is not checked.
		editor.commit();
	}
	
	/**
	 * Does nothing when the dialog was never created or is already hidden.
	 */
	public void dismissProgressDialog()
	{
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Creates the dialog once and reuses it afterwards. Calling this while the dialog is showing
	 * does nothing.
	 */
	public void showProgressDialog() 
	{
		if (mProgressDialog == null) 
		{
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("wait.....");
		}

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	/**
	 * Shows a one-button alert, and a null msg is replaced with a fixed error text.
	 */
	public void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);  
		builder.setTitle(title);  
		builder.setIcon(context.getResources().getDrawable(R.drawable.gc_gamehall));  
		if(msg == null){
			msg = "Undefined error";
		}
		builder.setMessage(msg);  
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();
			}  
		});  
		AlertDialog dialog = builder.create();  
		dialog.show();  
	}
}
