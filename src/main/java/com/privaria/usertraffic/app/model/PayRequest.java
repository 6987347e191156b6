/*
 * Holds the arguments of a Tenpay order in the form PaymentApi.createPayOrder takes them, together
 * with a Handler.
 */
package com.privaria.usertraffic.app.model;

import android.os.Handler;

public final class PayRequest {
    public String userId;
    public double amount;
    public String subject;
    public String orderNo;
    public Handler handler;
}
