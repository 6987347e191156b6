/*
 * Callback told that a login finished, through success, or was abandoned, through cancle.
 */
package com.privaria.usertraffic.app;

public interface LoginCallback {

    public void success();

    public void cancle();
}
