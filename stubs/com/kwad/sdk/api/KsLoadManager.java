// Stand-in for the Kuaishou ad SDK's KsLoadManager (not served by any registry): answers each load at
// once, on the main thread, with placeholder ads built from the scene (count, width). No network.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class KsLoadManager {

    KsLoadManager() {
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    /**
     * No load here ever calls onError, unlike the real SDK, whose requests go over the network and
     * report failures through onError.
     */
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        AdViews.onMain(() -> listener.onNativeAdLoad(ads(scene, () -> new KsNativeAd(scene.posId == 0))));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdViews.onMain(() -> {
            listener.onRequestResult(scene.adNum);
            listener.onRewardVideoAdLoad(ads(scene, KsRewardVideoAd::new));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdViews.onMain(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdViews.onMain(() -> {
            listener.onRequestResult(scene.adNum);
            listener.onInterstitialAdLoad(ads(scene, KsInterstitialAd::new));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        AdViews.onMain(() -> listener.onFeedAdLoad(ads(scene, () -> new KsFeedAd(scene.width))));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdViews.onMain(() -> {
            listener.onRequestResult(scene.adNum);
            listener.onFullScreenVideoAdLoad(ads(scene, KsFullScreenVideoAd::new));
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> make) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            list.add(make.get());
        }
        return list;
    }
}
