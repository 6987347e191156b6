/*
 * Plain holder filled by PayCenterApi.getExchangeRecords from each record's order_id, amount and
 * status.
 */
package com.privaria.usertraffic.app.model;

// an exchange record as the record list shows it
public final class AccountInfo {
    public String orderId;
    public String amount;
    public String status;
}
