/*
 * Loads and shows an interstitial ad through the KsAdSDK load manager. load posts loadAd to the
 * main thread and returns at once. loadAd builds a scene from the request's code id and asks the
 * SDK for interstitial ads; on success it keeps the first ad, a play config and an interaction
 * listener that forwards clicks, exposure, close and video errors to the caller's
 * InterstitialAdListener and to AdBase's notify methods. adData, playConfig and interstitialAd are
 * the state shared between the load callbacks and show, so show only has an effect after the load
 * callback has run.
 */
package com.zenreren.sdk.aip.a.interstitial;

import android.app.Activity;
import android.content.res.Configuration;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zenreren.sdk.aip.core.AdHelper;
import com.zenreren.sdk.aip.core.AdManager;
import com.zenreren.sdk.aip.core.AdBase;
import com.zenreren.sdk.aip.core.MainThread;
import com.zenreren.sdk.aip.core.model.AdData;
import com.zenreren.sdk.aip.core.model.InterstitialAdData;
import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

import java.util.List;

/**
 * Ks插屏的接口实现
 */
public class KsInterstitialAdapter extends AdBase {

    public static final String TAG = "LLKSDIHIMPLTAG";
    /**
     * Set by loadAd; show() with no argument reads the activity from it, so it must be set before
     * that call.
     */
    public InterstitialAdData adData;
    /**
     * Built together with interstitialAd in the load callback and passed unchanged to
     * showInterstitialAd.
     */
    public KsVideoPlayConfig playConfig;
    /**
     * First ad of the loaded list; it stays null until a non-empty list arrives, which is what
     * show checks.
     */
    public KsInterstitialAd interstitialAd;

    @Override
    public boolean load(final AdData adData) {
        // Returning true only means the request was posted; the result arrives later through the
        // listener callbacks.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                loadAd(adData);
            }
        });
        return true;
    }

    public void loadAd(AdData adData) {
        // The cast throws ClassCastException unless the request is an InterstitialAdData, and the
        // listener cast below likewise needs an InterstitialAdListener.
        this.adData = (InterstitialAdData) adData;
        final VideoConfig videoConfig = adData.getVideoConfig();
        final InterstitialAdListener interstitialAdListener = (InterstitialAdListener) adData.getListener();
        int adWidth = this.adData.getAdSize().getAdWidth();
        int adHeight = this.adData.getAdSize().getAdHeight();

        // Normalises the size: a negative height becomes 0 and a width of 0 or less falls back to
        // AdHelper.getScreenWidth for the request's context, so width -1 with height -5 gives
        // screen width and 0.
        if (adHeight < 0) {
            adHeight = 0;
        }

        if (adWidth <= 0) {
            adWidth = AdHelper.getScreenWidth(this.adData.getContext());
        }
        Logger.log(TAG, "hle-sp1 p1 = %s , p2 = %s", adWidth, adHeight);

        // Long.valueOf needs a decimal code id, so "1234" gives slot 1234L and a non-numeric id
        // throws NumberFormatException.
        final KsScene scene = new KsScene.Builder(Long.valueOf(this.adData.getCodeId())).build();

        KsAdSDK.getLoadManager().loadInterstitialAd(
                scene,
                new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Load errors go to both the caller's listener and notifyError.
                        ErrorInfo errorInfo = new ErrorInfo(code, msg);
                        interstitialAdListener.onAdError(errorInfo);
                        notifyError(errorInfo);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {

                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                        // A null or empty list reports nothing to the caller, neither onAdLoaded
                        // nor an error.
                        if (list != null && list.size() > 0) {
                            interstitialAd = list.get(0);

                            // Sound is on when there is no video config or it does not ask for
                            // muted autoplay, so a null config plays with sound; orientation is
                            // fixed here at load time, not at show time.
                            playConfig = (new KsVideoPlayConfig.Builder())
                                    .videoSoundEnable(null == videoConfig || !videoConfig.isAutoPlayMuted())
                                    .showLandscape(isLandscape())
                                    .build();

                            interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    notifyClick();
                                    interstitialAdListener.onAdClicked();
                                }

                                @Override
                                public void onAdShow() {
                                    // AdBase hears of the exposure first, then the caller gets
                                    // both onAdShow and onAdExposure for the same event.
                                    notifyExposure();
                                    interstitialAdListener.onAdShow();
                                    interstitialAdListener.onAdExposure();
                                }

                                @Override
                                public void onAdClosed() {
                                    // Closing only reaches the caller's listener; no AdBase notify
                                    // method is called here.
                                    interstitialAdListener.onAdDismissed();
                                }

                                @Override
                                public void onPageDismiss() {

                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    Logger.log(TAG, "onVideoPlayError s = %s ,i = %d", code, extra);
                                    // The SDK's extra value becomes the message text, so code 1
                                    // with extra 2 gives ErrorInfo(1, "2").
                                    ErrorInfo errorInfo = new ErrorInfo(code, String.valueOf(extra));
                                    interstitialAdListener.onAdError(errorInfo);
                                    notifyError(errorInfo);
                                }

                                @Override
                                public void onVideoPlayStart() {

                                }

                                @Override
                                public void onVideoPlayEnd() {

                                }

                                @Override
                                public void onSkippedAd() {

                                }
                            });

                            // The caller receives the adapter itself and later calls show on it.
                            interstitialAdListener.onAdLoaded(KsInterstitialAdapter.this);
                        }
                    }

                }
        );
        // Runs right after the request is issued, before any load callback.
        Logger.log(TAG, "hle-sp1");
    }

    private boolean isLandscape() {
        // Reads orientation from AdManager's context, not from the request's context.
        final int orientation = AdHelper.getScreenOrientation(AdManager.getContext());
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean show() {
        // Uses the activity carried by the request.
        return show(adData.getActivity());
    }

    @Override
    public boolean show(Activity activity) {
        // Shows nothing and returns false until onInterstitialAdLoad has stored an ad.
        if (interstitialAd != null) {
            interstitialAd.showInterstitialAd(activity, playConfig);
            return true;
        }
        return false;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
