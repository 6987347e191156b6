/*
 * Holds one recharge order's core code, order id and amount, replaced together by setOrder.
 */
package com.privaria.usertraffic.app.quanzhifu;

public final class RechargeOrder {
	private String orderId;
	private double amount;
	private String orderCore;

	public final void setOrder(String core, String orderId, double amount) {
		this.orderId = orderId;
		this.amount = amount;
		orderCore = core;
	}
}
