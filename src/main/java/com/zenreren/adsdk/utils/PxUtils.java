/*
 * Reads the display metrics of the given context: pixels divided by density give dp, so 300 px at
 * density 2.0 is 150.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;

public class PxUtils {
    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getDeviceWidthInPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
