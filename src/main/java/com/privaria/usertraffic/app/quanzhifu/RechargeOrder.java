package com.privaria.usertraffic.app.quanzhifu;

public final class RechargeOrder {
	private String orderId;
	private double amount;
	private String orderCore;

	public final void setOrder(String core, String orderId2, double amount2) {
		orderId = orderId2;
		amount = amount2;
		orderCore = core;
	}
}
