/*
 * Wraps Android logging at debug, error and info levels behind one static mode switch; a call is
 * dropped unless the mode is DebugMode.ON.
 */
package de.peltezo.owa.lib.utils;

import android.util.Log;

import de.peltezo.owa.lib.DebugMode;

public class OWALogger {
    /**
     * Public and mutable, so any caller can silence all three methods at runtime; it starts ON.
     */
    public static DebugMode mode = DebugMode.ON;

    public static void logDebugMessage(String ownerClassName, String message) {
        if (mode == DebugMode.ON) {
            Log.d(ownerClassName, message);
        }
    }

    public static void logErrorMessage(String ownerClassName, String message) {
        if (mode == DebugMode.ON) {
            Log.e(ownerClassName, message);
        }
    }

    public static void logInfoMessage(String ownerClassName, String message) {
        if (mode == DebugMode.ON) {
            Log.i(ownerClassName, message);
        }
    }
}
