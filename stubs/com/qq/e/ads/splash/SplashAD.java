// Stand-in for the Tencent GDT ad SDK's SplashAD (not served by any registry): fills the container with a
// placeholder, is exposed once on screen, ticks each second for PlaceholderAd.PLAY_MS and is dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        // Any non-empty posId shows here, called on the main thread before this returns; the SDK
        // fetches over the network first and may have no ad.
        PlaceholderAd.onMain(() -> {
            AdError error = PlaceholderAd.noAd(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            View view = PlaceholderAd.view(context, listener::onADClicked);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            view.post(() -> {
                listener.onADExposure();
                tick(view, PlaceholderAd.PLAY_MS);
            });
        });
    }

    private void tick(View view, long left) {
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        view.postDelayed(() -> tick(view, left - 1000), 1000);
    }
}
