// Stand-in for the Kuaishou ad SDK's KsFeedAd (not served by any registry): a template feed ad whose view
// is a placeholder of the requested width; shown once on screen, clicked when the view is clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final int width;
    private AdInteractionListener listener;

    KsFeedAd(int width) {
        this.width = width;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View view = AdViews.placeholder(context, width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.post(() -> listener.onAdShow());
        return view;
    }
}
