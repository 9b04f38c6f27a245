// Stand-in for the Pangle (CSJ) ad SDK's TTSplashAd (not served by any registry): a placeholder
// view filling its container; once on screen it reports its show, counts down and reports the time
// over (clicks are reported as they come).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private boolean shown;

    /**
     * No skip button is added, so onAdSkip never comes, unlike the SDK's splash, which has one.
     */
    TTSplashAd(Context context) {
        view = AdViews.placeholder(context, 0, 0);
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, AdViews.INTERACTION_LANDING_PAGE);
        });
        Runnable timeOver = () -> {
            if (listener != null) listener.onAdTimeOver();
        };
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdViews.MAIN.post(() -> {
                    if (listener != null && !shown) listener.onAdShow(v, AdViews.INTERACTION_LANDING_PAGE);
                    shown = true;
                });
                AdViews.MAIN.postDelayed(timeOver, AdViews.SPLASH_COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AdViews.MAIN.removeCallbacks(timeOver);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
