// Stand-in for the Pangle (CSJ) ad SDK's "openvk" TTVfSdk (not served by any registry).
package com.bykv.vk.openvk;

public class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager();

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
