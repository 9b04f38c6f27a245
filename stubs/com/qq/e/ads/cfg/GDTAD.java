// Stand-in for the Tencent GDT ad SDK's GDTAD (not served by any registry): init always succeeds, on the main thread.
package com.qq.e.ads.cfg;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.PlaceholderAd;

public class GDTAD {
    public interface InitListener {
        void onSuccess();
    }

    public static void initSDK(Context context, String appId, InitListener listener) {
        GDTADManager.getInstance().initWith(context, appId);
        if (listener != null) PlaceholderAd.onMain(listener::onSuccess);
    }
}
