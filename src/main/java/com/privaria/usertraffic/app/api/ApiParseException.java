/*
 * Checked exception that wraps any failure met while parsing an API response.
 */
package com.privaria.usertraffic.app.api;

public final class ApiParseException extends Exception {
    public ApiParseException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
