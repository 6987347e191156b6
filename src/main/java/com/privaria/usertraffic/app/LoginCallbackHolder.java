/*
 * One static slot shared by all callers: each setCallback replaces the previous callback, and
 * getCallback returns null until one is set.
 */
package com.privaria.usertraffic.app;

/**
 * Holds the current login callback.
 */
public final class LoginCallbackHolder  {
    private static LoginCallback callback;

    public static LoginCallback getCallback(){
        return callback;
    }

    protected static void setCallback(LoginCallback c){
        callback = c;
    }



}
