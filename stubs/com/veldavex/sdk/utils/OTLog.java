// Stand-in for the VeldaVex SDK's OTLog: debug logging under one tag.
package com.veldavex.sdk.utils;

import android.util.Log;

public class OTLog {
    private static final String TAG = "VeldaVex";

    /**
     * Logs at debug level; a null message (an exception without one) is logged as "null".
     */
    public static void d(final String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
