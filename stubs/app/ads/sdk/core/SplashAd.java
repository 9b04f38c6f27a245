// Stand-in for the Baidu ad SDK's splash ad (not served by any registry): load() answers at once on the main
// thread; show(container) fills the container with the SDK's countdown placeholder (shown), which counts down
// five seconds and closes; a click on it is the ad click.
package app.ads.sdk.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bd.mobpack.internal.ce;

import app.ads.AdLoader;

public class SplashAd extends app.ads.SplashAd {
    private final ce ad;
    private final SplashAdListener listener;
    private View view;

    public SplashAd(Context context, String adPlaceId, SplashAdListener listener) {
        this.listener = listener;
        ad = new ce(context, adPlaceId, null);
        ad.a(new AdLoader.AdEventListener() {
            @Override
            public void onAdLoaded() {
                listener.onADLoaded();
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                if (millisUntilFinished > 0) return;
                destroy();
                listener.onAdDismissed();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }
        });
    }

    @Override
    public void load() {
        ad.a_();
    }

    @Override
    public void show(ViewGroup container) {
        view = ad.s();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdPresent();
    }

    @Override
    public void destroy() {
        ad.destroy();
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
