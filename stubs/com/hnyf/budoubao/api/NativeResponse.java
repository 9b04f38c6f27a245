// Stand-in for the Baidu ad SDK's native ad item (not served by any registry): a picture item (not "video")
// whose text is the word "Ad"; it has no images, brand or download info, and its clicks open nothing.
package com.hnyf.budoubao.api;

import android.view.View;

public class NativeResponse {
    public String D() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getDesc() {
        return "Ad";
    }

    public String b() {
        return null;
    }

    public String a() {
        return null;
    }

    public void x() {
    }

    public String e() {
        return null;
    }

    public void a(View view, boolean useDownloadFrame) {
    }

    public String getAppVersion() {
        return null;
    }

    public String l() {
        return null;
    }

    public String G() {
        return null;
    }

    public String u() {
        return null;
    }
}
