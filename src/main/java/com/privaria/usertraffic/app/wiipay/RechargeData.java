/*
 * Carries one Wiipay order's amount and product code to RechargeTaks.
 */
package com.privaria.usertraffic.app.wiipay;

class RechargeData {
	final WiipayRechargeView view;
	double orderMoney;
	String orderCore;
	RechargeData(WiipayRechargeView v) {
		view = v;
	}
}
