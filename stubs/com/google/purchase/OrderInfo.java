/* Stand-in for the com.google.purchase SDK's OrderInfo: a pay code, an order id and a price. Not the real SDK. */
package com.google.purchase;

public class OrderInfo {

	private final String paycode;
	private final String orderId;
	private final double price;

	public OrderInfo(String paycode, String orderId, double price) {
		this.paycode = paycode;
		this.orderId = orderId;
		this.price = price;
	}

	public String getPaycode() {
		return paycode;
	}

	public String getOrderId() {
		return orderId;
	}

	public double getPrice() {
		return price;
	}
}
