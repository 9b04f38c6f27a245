// Stand-in for the Pangle (CSJ) ad SDK's "openvk" TTSphObject (not served by any registry): a splash
// placeholder filling its container; once on screen it reports its show, then, unless the app runs
// its own countdown, counts down and reports the time over (clicks are reported as they come).
package com.bykv.vk.openvk;

import com.bytedance.sdk.openadsdk.AdViews;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTSphObject {
    private final View view;
    private VfInteractionListener listener;
    private boolean sdkCountdown = true;
    private boolean shown;

    TTSphObject(Context context) {
        view = AdViews.placeholder(context, 0, 0);
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClicked(v, AdViews.INTERACTION_LANDING_PAGE);
        });
        Runnable timeOver = () -> {
            if (listener != null) listener.onTimeOver();
        };
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdViews.MAIN.post(() -> {
                    if (listener != null && !shown) listener.onShow(v, AdViews.INTERACTION_LANDING_PAGE);
                    shown = true;
                });
                if (sdkCountdown) AdViews.MAIN.postDelayed(timeOver, AdViews.SPLASH_COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AdViews.MAIN.removeCallbacks(timeOver);
            }
        });
    }

    public interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onTimeOver();

        void onSkip();
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(VfInteractionListener listener) {
        this.listener = listener;
    }
}
