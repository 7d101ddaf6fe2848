/*
 * Stand-in for the storage of the survey add-on of Kantar/TNS Gallup's "spring" SDK, which is not
 * served: the session's values in the app's shared preferences.
 */
package de.peltezo.owa.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("owa", Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getStringValue(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void clearData(Context context) {
        preferences(context).edit().clear().apply();
    }
}
