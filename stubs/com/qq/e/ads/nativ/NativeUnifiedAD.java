// Stand-in for the Tencent GDT ad SDK's NativeUnifiedAD (not served by any registry): a load answers at once
// with as many image ads as asked for, titled "Ad" and described by their position id, with no images or app.
// A bound ad is exposed once its container is on screen and clicked when a bound view is tapped.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {}

    public void loadData(int count) {
        // Any non-empty posId gets ads here, and on the main thread before loadData returns; the
        // SDK answers after a network request and may have no ad.
        PlaceholderAd.onMain(() -> {
            AdError error = PlaceholderAd.noAd(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new Data(posId));
            listener.onADLoaded(ads);
        });
    }

    private static class Data implements NativeUnifiedADData {
        private final String posId;
        private NativeADEventListener eventListener;
        private boolean destroyed;

        Data(String posId) {
            this.posId = posId;
        }

        @Override public int getAdPatternType() { return 1; }

        @Override public String getImgUrl() { return null; }

        @Override public String getIconUrl() { return null; }

        @Override public String getTitle() { return "Ad"; }

        @Override public String getDesc() { return posId; }

        @Override public String getCTAText() { return null; }

        @Override public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return null; }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews, List<View> creativeViews) {
            bindCTAViews(clickViews);
            bindCTAViews(creativeViews);
            container.post(() -> {
                if (!destroyed && eventListener != null) eventListener.onADExposed();
            });
        }

        @Override
        public void bindCTAViews(List<View> ctaViews) {
            for (View view : ctaViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed && eventListener != null) eventListener.onADClicked();
                });
            }
        }

        /**
         * Nothing plays in the media view here; the SDK plays a video ad in it.
         */
        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {}

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) { eventListener = listener; }

        @Override
        public void destroy() { destroyed = true; }
    }
}
