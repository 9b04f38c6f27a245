/*
 * Initializes the ad layer's shared state from a context and a config.
 */
package com.zenreren.sdk.api;

import android.content.Context;

import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.aip.core.AdManager;

/**
 * Entry of the ad layer: keeps the application context and applies the config. Each network
 * starts on its first load.
 */
public final class ADSDK {
    private static final String TAG = "ADSDK";

    public static void init(Context context, SdkConfig config) {
        // Only the application context is kept, so an Activity passed here is not retained.
        AdManager.init(context.getApplicationContext());
        Logger.setOpen(config.openLog);
        Logger.log(TAG, "init %s", config.appName);
    }
}
