// Stand-in for the Tencent GDT ad SDK's UnifiedBannerView (not served by any registry): a placeholder filling
// the size the app gives it; exposed once on screen, clicked when tapped.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.onMain(() -> {
            AdError error = PlaceholderAd.noAd(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            addView(PlaceholderAd.view(getContext(), listener::onADClicked), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            post(listener::onADExposure);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
