/*
 * Thin wrappers over android.util.Log: debug writes only when the caller's enabled flag is true,
 * while error and info always write.
 */
package com.privaria.usertraffic.app.api;

import android.util.Log;

public final class Logger {
    public static void debug(boolean enabled, String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
