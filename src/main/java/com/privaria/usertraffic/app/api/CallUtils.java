/*
 * Opens the phone's dialler filled in with the number held in the string resource
 * vee_service_phone, without placing the call.
 */
package com.privaria.usertraffic.app.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CallUtils {
    // opens the dialler on the customer-service number
    public static void dialPhone(Context context) {
        String number = context.getString(ResourceHelper.getResourceId(context, "vee_service_phone", "string"));
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Needed when context is not an Activity, such as the application context, because Android
        // refuses to start an activity from there without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
