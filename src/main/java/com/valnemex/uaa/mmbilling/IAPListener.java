/*
 * Receives results from the purchase SDK and reports each one through the owning MMbillingAPIs as
 * an event name plus a string of fields joined by "#&#". Init, query and unsubscribe results also
 * close the progress dialog that MMbillingAPIs opened; billing results leave it alone. The four
 * download and apply stage callbacks are empty, so those stages send no event.
 */
package com.valnemex.uaa.mmbilling;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.PurchaseCode;

/**
 * 计费结果监听器
 * 
 * 支付使用 onBillingFinish 
 * 查询使用 onQueryFinish ，退订使用 onUnsubscribeFinish 。
 */
public class IAPListener implements OnPurchaseListener {

	/**
	 * The MMbillingAPIs that created this listener; it receives every event and owns the progress
	 * dialog.
	 */
	private MMbillingAPIs mmApis;

	public IAPListener(MMbillingAPIs mmApis) {
		this.mmApis = mmApis;
	}

	/**
	 * Download and apply stage callbacks send nothing and change no state.
	 */
	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onBillingFinish(int statusCode, HashMap arg1) {
		StringBuilder sb = new StringBuilder();
		String message = PurchaseCode.getDescription(statusCode);
		String OrderID = null;
		String PayCode = null;
		String LeftDay = null;
		String TradeID = null;
		String OrderType = null;

		// The map may be null; then every field stays null and StringBuilder writes each one as
		// the text "null", giving code#&#description#&#null#&#null#&#null#&#null#&#null.
		if (arg1 != null) {
			OrderID = (String) arg1.get("OrderId");
			PayCode = (String) arg1.get("Paycode");
			LeftDay = (String) arg1.get("LeftDay");
			TradeID = (String) arg1.get("TradeID");
			OrderType = (String) arg1.get("OrderType");
		}
		sb.append(statusCode).append("#&#");// 返回的状态码
		sb.append(message).append("#&#");// 状态信息
		sb.append(OrderID).append("#&#");// 订单号
		sb.append(PayCode).append("#&#");// 计费点代码
		sb.append(LeftDay).append("#&#");// 剩余有效天数
		sb.append(TradeID).append("#&#");// 交易流水号
		// That makes seven fields with six separators and no trailing "#&#", so splitting on "#&#"
		// yields them in exactly this order.
		sb.append(OrderType);// 订单类型
		mmApis.sendMsgToUnity("onBillingFinish", sb.toString());
	}

	/**
	 * Sends a two-field result, code#&#description, the same shape that onUnsubscribeFinish sends.
	 */
	@Override
	public void onInitFinish(int arg0) {
		mmApis.dismissProgressDialog();
		StringBuilder sb = new StringBuilder();
		String message = PurchaseCode.getDescription(arg0);
		sb.append(arg0).append("#&#");// arg0初始化结果代码
		sb.append(message);// 初始化结果信息
		mmApis.sendMsgToUnity("onInitFinish", sb.toString());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onQueryFinish(int statusCode, HashMap arg1) {
		mmApis.dismissProgressDialog();
		StringBuilder sb = new StringBuilder();
		String message = PurchaseCode.getDescription(statusCode);
		String OrderID = null;
		String PayCode = null;
		String LeftDay = null;
		String TradeID = null;
		String OrderType = null;

		// Same seven-field layout and null handling as onBillingFinish; only the event name
		// differs.
		if (arg1 != null) {
			OrderID = (String) arg1.get("OrderId");
			PayCode = (String) arg1.get("Paycode");
			LeftDay = (String) arg1.get("LeftDay");
			TradeID = (String) arg1.get("TradeID");
			OrderType = (String) arg1.get("OrderType");
		}
		sb.append(statusCode).append("#&#");// 返回的状态码
		sb.append(message).append("#&#");// 状态信息
		sb.append(OrderID).append("#&#");// 订单号
		sb.append(PayCode).append("#&#");// 计费点代码
		sb.append(LeftDay).append("#&#");// 剩余有效天数
		sb.append(TradeID).append("#&#");// 交易流水号
		sb.append(OrderType);// 订单类型
		mmApis.sendMsgToUnity("onQueryFinish", sb.toString());
	}

	@Override
	public void onUnsubscribeFinish(int statCode) {
		mmApis.dismissProgressDialog();
		StringBuilder sb = new StringBuilder();
		String message = PurchaseCode.getDescription(statCode);
		sb.append(statCode).append("#&#");// 退订结果代码
		sb.append(message);// 退订结果信息
		mmApis.sendMsgToUnity("onUnsubscribeFinish", sb.toString());
	}

}
