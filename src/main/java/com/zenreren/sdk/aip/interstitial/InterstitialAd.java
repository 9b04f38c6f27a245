/*
 * Loads a template interstitial ad through the ad SDK and displays it as an interaction ad over an
 * Activity. load posts to the main thread, initialises the SDK through SdkManager and calls
 * loadAd, which builds the request slot and, on success, keeps the first returned object in mTTAd
 * before reporting onAdLoaded. Showing only calls render(); the ad appears later in
 * onRenderSuccess, on the Activity passed to show(Activity) if it is still alive, otherwise on the
 * one held by the ad data. Errors, exposure and clicks go both to the publisher listener and to
 * the AdBase notify methods, and exposure is reported once per instance.
 */
package com.zenreren.sdk.aip.interstitial;

import android.app.Activity;
import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.aip.core.AdBase;
import com.zenreren.sdk.aip.core.AdHelper;
import com.zenreren.sdk.aip.core.MainThread;
import com.zenreren.sdk.aip.core.adapter.SdkManager;
import com.zenreren.sdk.aip.core.model.AdData;
import com.zenreren.sdk.aip.core.model.InterstitialAdData;
import com.zenreren.sdk.aip.common.util.log.Logger;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class InterstitialAd extends AdBase {
    /**
     * Held weakly so a pending render does not keep the Activity alive; set only by show(Activity)
     * and read in onRenderSuccess.
     */
    public WeakReference<Activity> activityRef;
    public static final String TAG = "LLCSJDIHIMPLTAG";
    public TTVfNative vfNative;
    public InterstitialAdData adData;
    public TTNtExpressObject mTTAd;
    /**
     * Never reset, so one instance reports exposure at most once even if the SDK calls onShow
     * again.
     */
    public boolean shown = false; //是否已曝光

    @Override
    public boolean show(Activity activity) {
        // Returns false until a load has succeeded; true means a render was requested, since
        // display waits for onRenderSuccess.
        if (mTTAd != null) {
            activityRef = new WeakReference<>(activity);
            mTTAd.render();
            return true;
        }
        return false;
    }

    @Override
    public boolean show() {
        if (mTTAd != null) {
            mTTAd.render();
            return true;
        }
        // Without a loaded ad the result comes from AdBase's show().
        return super.show();
    }

    @Override
    public boolean load(AdData adData) {
        // Returns true at once, so true only means the request was queued; the outcome arrives
        // through the listener callbacks.
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                SdkManager.init(adData.getContext(),adData.getAppId(),adData.getContext().getPackageName());
                loadAd(adData);
            }
        });
        return true;
    }



    public void loadAd(AdData adData) {
        // adData must be an InterstitialAdData and its listener an InterstitialAdListener,
        // otherwise these casts throw ClassCastException.
        this.adData = (InterstitialAdData) adData; //广告数据对象
        final InterstitialAdListener listener = (InterstitialAdListener) adData.getListener(); //广告监听

        int adWidth = this.adData.getAdSize().getAdWidth();
        int adHeight = this.adData.getAdSize().getAdHeight();
        // Negative height becomes 0 and a width of 0 or less becomes the screen width, so a size
        // of (-1, -5) is sent as (screen width, 0).
        if (adHeight < 0) {
            adHeight = 0;
        }
        if (adWidth <= 0) {
            adWidth = AdHelper.getScreenWidth(adData.getContext());
        }
        Logger.debug(TAG, "hle-sp1 p1 = %s , p2 = %s", adWidth, adHeight);
        // Math.max(3, 1) evaluates to 3, so up to three ads are requested, but only the first one
        // returned is kept.
        VfSlot slot = new VfSlot.Builder()
                .setCodeId(adData.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(Math.max(3, 1))
                .setExpressViewAcceptedSize(adWidth, adHeight) //期望模板广告view的size
                .build();

        // The application context is used so the loader is not bound to an Activity.
        vfNative = TTVfSdk.getVfManager().createVfNative(adData.getContext().getApplicationContext());

        vfNative.loadItExpressVi(slot, new TTVfNative.NtExpressVfListener() {

            @Override
            public void onError(int code, String message) {
                ErrorInfo err = new ErrorInfo(code, message);
                listener.onAdError(err);
                notifyError(err);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                Logger.debug(TAG, "onNativeExpressAdLoad");
                // A null or empty list is turned into error code -1 and reported like an SDK
                // error.
                if (ads == null || ads.size() == 0) {
                    ErrorInfo err = new ErrorInfo(-1, "无广告");
                    listener.onAdError(err);
                    notifyError(err);
                    return;
                }
                // The interaction listener is attached before onAdLoaded, so render callbacks are
                // wired before the caller can call show.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    @Override
                    public void onShow(View view, int type) {
                        if (shown)
                            return;
                        shown = true;
                        notifyExposure();
                        listener.onAdShow();
                        listener.onAdExposure();
                    }

                    @Override
                    public void onClicked(View view, int type) {
                        notifyClick();
                        listener.onAdClicked();
                    }

                    private void renderSuccess(Activity renderActivity) {
                        mTTAd.showInteractionExpressAd(renderActivity);
                    }

                    @Override
                    public void onDismiss() {
                        Logger.debug(TAG, "onDismiss");
                        listener.onAdDismissed();
                    }

                    @Override
                    public void onRenderFail(View view, String s, int code) {
                        Logger.debug(TAG, "onRenderFail s = %s ,i = %d", s, code);
                        ErrorInfo err = new ErrorInfo(code, s);
                        listener.onAdError(err);
                        notifyError(err);
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        Logger.debug(TAG, "onRenderSuccess");
                        Activity renderActivity = null;
                        // Falls back to the ad data's Activity when show() was used without one or
                        // the weak reference was cleared.
                        if (activityRef != null && activityRef.get() != null) {
                            renderActivity = activityRef.get();
                        } else {
                            renderActivity = InterstitialAd.this.adData.getActivity();
                        }
                        renderSuccess(renderActivity);
                    }
                });

                listener.onAdLoaded(InterstitialAd.this);
            }
        });
        Logger.debug(TAG, "hle-sp1");
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
