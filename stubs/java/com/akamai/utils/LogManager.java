/*
 * Stand-in for the logger of Akamai's AMP Android SDK, which is not served: it writes to Android's
 * log while logging is enabled; errors are always written.
 */
package com.akamai.utils;

import android.util.Log;

public class LogManager {
    private static boolean sLogEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void log(String tag, String message) {
        if (sLogEnabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
