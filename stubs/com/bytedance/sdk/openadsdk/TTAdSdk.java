// Stand-in for the Pangle (CSJ) ad SDK's TTAdSdk (not served by any registry): init keeps the
// config and succeeds on the main thread; the manager makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Always reports success, where the SDK may call fail.
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        if (callback != null) AdViews.onMain(callback::success);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
