/*
 * Static holder for the context; getContext returns null until init runs, and a later init
 * replaces the stored context.
 */
package com.zenreren.sdk.aip.core;

import android.content.Context;

/**
 * Holds the application context that ADSDK.init was given.
 */
public final class AdManager {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
