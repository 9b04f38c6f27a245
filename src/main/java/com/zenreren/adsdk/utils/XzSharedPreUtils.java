/*
 * Typed reads and writes over one private preferences file named xz_ad_sdk, reopened from the
 * process Application on every call.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences (ids, host, config cache times).
 */
public class XzSharedPreUtils {
    private static SharedPreferences sp() {
        return XzAppUtils.getApplication().getSharedPreferences("xz_ad_sdk", Context.MODE_PRIVATE);
    }

    public static String getPreferenceString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setPreferenceString(String key, String value) {
        // apply writes to disk in the background, but the new value is visible at once to reads in
        // this process.
        sp().edit().putString(key, value).apply();
    }

    public static int getPreferenceInteger(String key, int defValue) {
        // A key must be read with the type it was stored as; SharedPreferences throws
        // ClassCastException otherwise.
        return sp().getInt(key, defValue);
    }

    public static void setPreferenceInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getPreferenceLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setPreferenceLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
