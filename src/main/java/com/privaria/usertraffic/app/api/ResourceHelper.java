/*
 * Finds a resource id by name at run time in the app's own package; getIdentifier gives 0 when no
 * such resource exists.
 */
package com.privaria.usertraffic.app.api;

import android.content.Context;

public final class ResourceHelper {
    // looks a resource up by name in the app's own package, e.g. ("vee_login", "layout")
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
