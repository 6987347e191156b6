/*
 * Plain holder filled by PayCenterApi.getUserOrders from each order's money, order_id, time and
 * status.
 */
package com.privaria.usertraffic.app.model;

// a recharge order as the record list shows it
public final class ExchangeInfo {
    public String money;
    public String orderId;
    public String time;
    public String status;
}
