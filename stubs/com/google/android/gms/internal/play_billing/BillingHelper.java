package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Play Billing client library's helpers: reading the billing service's answers, and logging.
 */
public final class BillingHelper {

    /** The answer's response code; a missing answer is an error (6). */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarning(tag, "Unexpected null bundle received!");
            return 6;
        }
        // A Long response code gives 0 here, unlike the library, which converts it to int.
        return bundle.getInt("RESPONSE_CODE");
    }

    /** The answer's debug message, empty when there is none. */
    public static String getDebugMessage(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
