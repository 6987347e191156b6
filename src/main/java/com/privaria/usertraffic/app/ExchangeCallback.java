/*
 * Callback that receives the result of an exchange as a JSON string.
 */
package com.privaria.usertraffic.app;

public interface ExchangeCallback {
    void callBack(String jsonInfo);
}
