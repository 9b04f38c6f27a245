/*
 * Debug and error logging under a single tag, silent until init(true); String.valueOf prints a
 * null message as the text null instead of throwing.
 */
package com.zenreren.adsdk.utils;

import android.util.Log;

public class JkLogUtils {
    private static final String TAG = "XzAdSdk";
    private static boolean sOpen = false;

    public static void init(boolean open) {
        sOpen = open;
    }

    public static void d(String msg) {
        if (sOpen) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sOpen) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
