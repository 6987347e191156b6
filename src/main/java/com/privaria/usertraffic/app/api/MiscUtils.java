/*
 * Shared helpers: reading a whole stream as UTF-8 text, splitting "k=v" strings into maps or JSON
 * objects, and making a progress dialog the user cannot cancel.
 */
package com.privaria.usertraffic.app.api;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MiscUtils {
    public static String readStream(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // read gives -1 at the end of the stream, which ends the loop. The bytes are gathered
        // first and decoded once, so a UTF-8 character split across two 1024-byte reads still
        // decodes whole.
        while ((n = input.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        input.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // "k=v<separator>k=v" as a mutable map; each pair splits at its first "="
    static Map<String, String> split(String query, String separator) {
        Map<String, String> pairs = new HashMap<String, String>();
        // separator is a regular expression for String.split, which is plain text for "&".
        for (String pair : query.split(separator)) {
            int i = pair.indexOf('=');
            // i > 0 drops pieces with no "=" or with an empty key. "a=b=c" gives a -> "b=c", and a
            // repeated key keeps its last value.
            if (i > 0) {
                pairs.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return pairs;
    }

    public static JSONObject parseQuery(String query, String separator) {
        return new JSONObject(split(query, separator));
    }

    public static ProgressDialog createProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // The back key cannot dismiss it, so the caller has to dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
