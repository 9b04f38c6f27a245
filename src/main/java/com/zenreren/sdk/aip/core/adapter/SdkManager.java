/*
 * Starts TTVfSdk once per distinct app id; synchronized keeps two concurrent calls from both
 * initializing.
 */
package com.zenreren.sdk.aip.core.adapter;

import android.content.Context;

import com.bykv.vk.openvk.TTVfConfig;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfSdk;

/**
 * Starts the openvk SDK for an app id (again only when the app id changes) and hands out its
 * manager.
 */
public final class SdkManager {
    private static String initAppId;

    public static synchronized void init(Context context, String appId, String appName) {
        // A null id is ignored, and an id equal to the last one started returns at once; any other
        // id initializes again.
        if (appId == null || appId.equals(initAppId)) {
            return;
        }
        TTVfSdk.init(context, new TTVfConfig.Builder().appId(appId).appName(appName).build());
        // The id is recorded only after init returns, so if init throws, the next call tries
        // again.
        initAppId = appId;
    }

    public static TTVfManager getManager() {
        return TTVfSdk.getVfManager();
    }
}
