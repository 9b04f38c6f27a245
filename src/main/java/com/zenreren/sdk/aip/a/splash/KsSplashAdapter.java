/*
 * Loads a splash ad through KsAdSDK and places the SDK's ad view inside the host container
 * supplied with the request. load stores the request and the AdHost container, then posts the SDK
 * request to the main thread handler; a successful load keeps the KsSplashScreenAd and reports it
 * to AdBase and, when the listener is a SplashAdExtListener, to the caller. show builds the ad
 * view via bindSplashView, which wires the SDK's interaction callbacks and an optional skip view
 * to the caller's listener and AdBase. show(ViewGroup) first moves the request's container into
 * the given one. Show end, skips, download tip dialog close and a delayed step after some clicks
 * all end in dismiss.
 */
package com.zenreren.sdk.aip.a.splash;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.zenreren.sdk.aip.core.AdHost;
import com.zenreren.sdk.aip.core.AdBase;
import com.zenreren.sdk.aip.core.MainThread;
import com.zenreren.sdk.aip.core.model.AdData;
import com.zenreren.sdk.aip.core.model.SplashAdData;
import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

import com.zenreren.adsdk.R;

public class KsSplashAdapter extends AdBase {

    public static final String TAG = "LLKSSPLIMPL";
    /**
     * Set in load and read later by show and bindSplashView, so load must come first.
     */
    public SplashAdData adData;
    /**
     * Null until onSplashScreenAdLoad runs; show returns false while it is null.
     */
    public KsSplashScreenAd splashAd;
    /**
     * Container from the request; bindSplashView looks up the inner ad container inside it.
     */
    public AdHost adHost;

    @Override
    public boolean load(final AdData adData) {
        this.adData = (SplashAdData) adData;
        final SplashAdListener coreListener = (SplashAdListener) this.adData.getListener();
        // The cast throws ClassCastException unless the request's container is an AdHost.
        adHost = (AdHost) this.adData.getAdContainer();
        // Captured here because the runnable reads it later on the main thread; Long.valueOf then
        // needs a decimal id, e.g. "5678" gives 5678L.
        final String slotId = adData.getCodeId();

        Logger.log(TAG, "POST TK");
        // load returns true as soon as this is posted; success or error arrives later.
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                KsScene scene = new KsScene.Builder(Long.valueOf(slotId)).needShowMiniWindow(false).build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(
                        scene,
                        new KsLoadManager.SplashScreenAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                Logger.log(TAG, "onError code = %s,msg = %s", code, msg);
                                ErrorInfo errorInfo = new ErrorInfo(code, msg);
                                // Errors go only to the listener. notifyLoaded is not called on
                                // this path.
                                coreListener.onAdError(errorInfo);
                            }

                            @Override
                            public void onRequestResult(int adNumber) {

                            }

                            @Override
                            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                                Logger.log(TAG, "onSplashAdLoad");
                                // splashAd is stored for any listener; only a
                                // SplashAdExtListener hears of the load.
                                splashAd = ksSplashScreenAd;
                                if (coreListener instanceof SplashAdExtListener) {
                                    ((SplashAdExtListener) coreListener).onAdLoaded(KsSplashAdapter.this);
                                }
                                // AdBase is notified for every listener type, after the optional
                                // ext-listener callback.
                                KsSplashAdapter.this.notifyLoaded(KsSplashAdapter.this);
                            }

                        }
                );
            }
        });
        return true;
    }

    @Override
    public boolean show() {
        // Before a successful load nothing is bound and false is returned; otherwise the SDK view
        // is bound and true returned.
        if (splashAd != null) {
            bindSplashView(adData, splashAd);
            return true;
        }
        return false;
    }

    @Override
    public boolean show(ViewGroup container) {
        // A View can have only one parent, so the request's container is detached from its current
        // parent before addView, which would otherwise throw IllegalStateException.
        ViewGroup splashView = adData.getAdContainer();
        if (container != null && splashView != null) {
            final ViewGroup parent = (ViewGroup) splashView.getParent();
            if (parent != null) {
                parent.removeView(splashView);
            }
            Logger.log(TAG, "swadd adcainer");
            // Fills the new container's width and takes its content's height.
            container.addView(splashView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }
        // Runs even when container or splashView is null, so the ad is then bound wherever the
        // request's container already sits.
        return show();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    private void bindSplashView(final AdData adData, final KsSplashScreenAd splashAd) {

        // adHost must contain a ViewGroup with id clt_sdk_viewid_ad_container. The SDK's ad
        // view is built with the request's activity and added there.
        final SplashAdListener adListener = (SplashAdListener) adData.getListener();

        // True when the SDK reports interaction type 1; it decides whether a click schedules a
        // delayed dismissal.
        boolean directToTarget = splashAd.getInteractionType() == 1;

        ((ViewGroup) adHost.findViewById(R.id.clt_sdk_viewid_ad_container)).addView(
                splashAd.getView(
                        adData.getActivity(),
                        new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                            @Override
                            public void onAdClicked() {
                                Logger.log(TAG, "onAdClicked");
                                // Order: dismissAd, then, unless directToTarget, a dismissal
                                // queued 1000 ms later, then the click notifications; a click at
                                // time t gives onAdClicked at t and onAdDismissed near t+1000 ms.
                                dismissAd(KsSplashAdapter.this);
                                if (!directToTarget) {
                                    MainThread.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDismissed(KsSplashAdapter.this, adListener);
                                        }
                                    }, 1000);
                                }
                                notifyClick();
                                adListener.onAdClicked();
                            }

                            @Override
                            public void onAdShowEnd() {
                                Logger.log(TAG, "onAdTimeOver");
                                // Reached when the ad finishes showing on its own.
                                notifyDismissed(KsSplashAdapter.this, adListener);
                            }

                            @Override
                            public void onAdShowError(int code, String errorMessage) {

                            }

                            @Override
                            public void onAdShowStart() {
                                Logger.log(TAG, "onAdShow");
                                // AdBase hears of the exposure first, then the listener gets
                                // onAdShow and onAdExposure.
                                notifyExposure();
                                adListener.onAdShow();
                                adListener.onAdExposure();
                            }

                            @Override
                            public void onDownloadTipsDialogCancel() {
                                // Cancelling the download tips dialog ends the splash just as
                                // closing it does below.
                                notifyDismissed(KsSplashAdapter.this, adListener);
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                notifyDismissed(KsSplashAdapter.this, adListener);
                            }

                            @Override
                            public void onSkippedAd() {
                                Logger.log(TAG, "onAdSkip");
                                // Only a SplashAdExtListener is told of the skip; a plain
                                // SplashAdListener sees only the dismissal.
                                if (adListener instanceof SplashAdExtListener) {
                                    ((SplashAdExtListener) adListener).onAdSkip();
                                }
                                notifyDismissed(KsSplashAdapter.this, adListener);
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }
                        }));

        // Optional skip view from the request; its click reports a skip, runs dismissAd and
        // dismisses, like the SDK's own skip callback.
        View skipView = this.adData.getSkipView();
        if (skipView != null) {
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adListener instanceof SplashAdExtListener) {
                        ((SplashAdExtListener) adListener).onAdSkip();
                    }
                    dismissAd(KsSplashAdapter.this);
                    Logger.log(TAG, "build onAdDismiss2");
                    notifyDismissed(KsSplashAdapter.this, adListener);
                }
            });
        }
    }

    /**
     * Static helper called from the anonymous listeners; it forwards to finishDismiss on the given
     * adapter.
     */
    private static void dismissAd(KsSplashAdapter adapter) {
        adapter.finishDismiss();
    }

    /**
     * Static helper used by every dismissal path; it forwards to dismiss.
     */
    private static void notifyDismissed(final KsSplashAdapter adapter, final SplashAdListener adListener) {
        adapter.dismiss(adListener);
    }

    private void finishDismiss() {
    }

    /**
     * Each call tells the caller's listener first and then AdBase's notifyDismiss.
     */
    private void dismiss(SplashAdListener adListener) {
        Logger.log(TAG, "onDismiss etr1");
        adListener.onAdDismissed();
        notifyDismiss();
    }
}
