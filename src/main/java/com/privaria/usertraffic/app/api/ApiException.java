/*
 * Checked failure of a server call, carrying a numeric errorCode; PayCenterApi and PaymentApi
 * throw it with code -1 when no answer came back.
 */
package com.privaria.usertraffic.app.api;

public final class ApiException extends Exception {
    public int errorCode;

    public ApiException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
