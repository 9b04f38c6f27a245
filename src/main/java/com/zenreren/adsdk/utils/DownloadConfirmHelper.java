/*
 * One shared listener instance whose anonymous body declares no members, so every ad that sets it
 * gets identical behaviour.
 */
package com.zenreren.adsdk.utils;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public class DownloadConfirmHelper {
    /**
     * Set on Tencent express ads that may download an app; it asks for nothing more.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
    };
}
