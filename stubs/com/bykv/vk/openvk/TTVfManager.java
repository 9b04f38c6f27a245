// Stand-in for the Pangle (CSJ) ad SDK's "openvk" TTVfManager (not served by any registry).
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfManager {
    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }
}
