/*
 * Screen queries from a context's resources: the width in pixels, and the orientation currently in
 * effect, which follows rotation.
 */
package com.zenreren.sdk.aip.core;

import android.content.Context;

public final class AdHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
