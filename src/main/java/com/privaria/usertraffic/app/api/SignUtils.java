/*
 * Builds a parameter signature with Hashing, so the same pairs give the same text whatever order
 * the map holds them in.
 */
package com.privaria.usertraffic.app.api;

import java.util.Map;
import java.util.TreeMap;

public final class SignUtils {
    // MD5 of the pairs "key=value" sorted by key and joined by "&"
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders the keys as strings, so {b=2, a=1} always becomes
        // "a=1&b=2". Values go in unescaped.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return Hashing.hash(sb.toString());
    }
}
