// Stand-in for the Kuaishou ad SDK's KsInterstitialAd (not served by any registry): shows a placeholder
// page: shown, play start, play end, closed, dismissed; clicked when the page is clicked.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdViews.page(activity, () -> listener.onAdClicked(), () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, () -> listener.onVideoPlayEnd(), () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }
}
