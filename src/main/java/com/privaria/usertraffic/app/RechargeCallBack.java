/*
 * Callback contract whose single method receives a balance as a double.
 */
package com.privaria.usertraffic.app;

public interface RechargeCallBack {
    public void rechargeSuccess(double balance);
}
