// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (not served by any registry): a full-size
// placeholder view that starts when on screen, counts down and ends; clicked when the view is clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    // 2: opens a page (1 would be an app download)
    public int getInteractionType() {
        return 2;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = AdViews.placeholder(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(v -> listener.onAdClicked());
        AdViews.countDown(view, listener::onAdShowStart, listener::onAdShowEnd);
        return view;
    }
}
