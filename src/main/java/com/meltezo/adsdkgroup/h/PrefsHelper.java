/*
 * A static wrapper over the default SharedPreferences; init must run before any read or edit. Each
 * getter takes an optional default as its first vararg and falls back to null, false or 0.
 */
package com.meltezo.adsdkgroup.h;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String... defValue) {
        // Only getString tolerates a missing init, returning null instead of the default.
        if (prefs == null) {
            return null;
        }
        return prefs.getString(key, defValue.length > 0 ? defValue[0] : null);
    }

    public static boolean getBoolean(String key, boolean... defValue) {
        // Requires init first, because prefs is dereferenced here without a null check.
        return prefs.getBoolean(key, defValue.length > 0 && defValue[0]);
    }

    public static int getInt(String key, int... defValue) {
        return prefs.getInt(key, defValue.length > 0 ? defValue[0] : 0);
    }

    public static long getLong(String key, long... defValue) {
        return prefs.getLong(key, defValue.length > 0 ? defValue[0] : 0l);
    }

    public static SharedPreferences.Editor edit() {
        return prefs.edit();
    }

}
