/*
 * Small checks shared by the UI and the API classes: a stored application context, query parsing,
 * an email pattern, and login and network checks that show a toast when they fail. init must run
 * before getContext is used, because UserApi.checkUsername hands that context straight to
 * isConnected. isReady checks the login first and, because && stops early, shows at most one
 * toast.
 */
package com.privaria.usertraffic.app.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;
import java.util.regex.Pattern;

public final class EmailUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static Context context;

    // keeps the application context that the API classes talk to the server with
    public static void init(Context c) {
        // A null argument keeps the context already stored, and storing the application context
        // holds no activity.
        context = c == null ? context : c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    // "k=v&k=v" as a mutable map; no query gives an empty one
    public static Map<String, String> parseParams(String query) {
        // A null or empty query splits into a single empty piece that has no "=", so the map comes
        // back empty.
        return MiscUtils.split(query == null ? "" : query, "&");
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isLoggedIn(Context c) {
        if (TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
            Toast.makeText(c, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isConnected(Context c) {
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context c) {
        if (!isConnected(c)) {
            Toast.makeText(c, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isReady(Activity activity) {
        return isLoggedIn(activity) && isNetworkAvailable(activity);
    }
}
