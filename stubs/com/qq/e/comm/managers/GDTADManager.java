// Stand-in for the Tencent GDT ad SDK's GDTADManager (not served by any registry): the older init, which
// succeeds for any app id given. No network.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return !TextUtils.isEmpty(appId);
    }
}
