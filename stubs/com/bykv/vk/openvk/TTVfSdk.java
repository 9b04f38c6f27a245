// Stand-in for the Pangle (CSJ) ad SDK's "openvk" TTVfSdk (not served by any registry).
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager();
    private static TTVfConfig config;

    /**
     * Only keeps the config, and the context is unused, where the SDK starts itself up here.
     */
    public static void init(Context context, TTVfConfig vfConfig) {
        config = vfConfig;
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
