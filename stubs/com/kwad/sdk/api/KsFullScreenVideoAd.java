// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (not served by any registry): shows a
// placeholder video page: play start, play end, page dismissed; clicked when the page is clicked.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdViews.page(activity, () -> listener.onAdClicked(), () -> listener.onVideoPlayStart(),
                () -> listener.onVideoPlayEnd(), () -> listener.onPageDismiss());
    }
}
