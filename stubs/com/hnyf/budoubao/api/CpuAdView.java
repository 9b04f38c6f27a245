// Stand-in for the Baidu ad SDK's content ("cpu") view (not served by any registry): f() fills it at once on the
// main thread with one content video (a CpuVideoView; a click on its title is the content click) and one ad
// placeholder with a word on it (a click on it is the ad click), and reports one impression of each.
package com.hnyf.budoubao.api;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.mobpack.internal.Ui;

import app.ads.AdConfig;

public class CpuAdView extends LinearLayout {
    private final a listener;

    /**
     * The code id, scroll distance and config go unused, where the SDK loads that channel's feed
     * and may call loadDataError.
     */
    public CpuAdView(Context context, String codeId, int scrollDis, AdConfig config, a listener) {
        super(context);
        setOrientation(VERTICAL);
        this.listener = listener;
    }

    public void f() {
        Ui.post(() -> {
            CpuVideoView content = new CpuVideoView(getContext());
            CpuVideoView.getOverlayView(content).setOnClickListener(v -> listener.onContentClick());
            TextView ad = Ui.word(new TextView(getContext()), "Ad");
            ad.setOnClickListener(v -> listener.onAdClick());
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onContentImpression("1");
            listener.onAdImpression("1");
        });
    }

    public interface a {
        void loadDataError(String msg);

        void onContentImpression(String msg);

        void onContentClick();

        void onAdImpression(String msg);

        void onAdClick();
    }
}
