/*
 * Runs interstitial requests through the base helper's request pipeline, in two modes. An
 * immediate load stores an Activity and a listener; startRequest then leads to loadSdkAd, which on
 * the main thread picks a source and has its provider load the ad, with failures going to onError.
 * A preload stores a Context and a listener instead, and on success records the source in
 * mPreloadAdMap under its location code. Later check, show and remove calls look up that entry to
 * find the provider that holds the ad. The singleton keeps one listener per mode, so each new
 * start call replaces the previous call's listener.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插屏广告: loaded and shown at once, or preloaded per location and shown later.
 */
public final class XzInteractionAdHelper extends XzAbsAdHelper {
    /**
     * HOLDER is built the first time get() touches this nested class, which gives one lazily
     * created instance without any locking.
     */
    public static class XzInteractionAdHelperHolder {
        public static final XzInteractionAdHelper HOLDER = new XzInteractionAdHelper();
    }

    public static XzInteractionAdHelper get() {
        return XzInteractionAdHelperHolder.HOLDER;
    }

    private XzInteractionAdHelper() {
    }

    /**
     * Listener for the immediate mode. onError reports to it, and loadInteractionSdk hands it on
     * to the provider.
     */
    public IXzInterstitialAdListener mAdListener = null;
    /**
     * Held weakly so the singleton does not keep the Context alive. preloadInteractionSdk reports
     * an app error if the Context has been collected by the time a source is picked.
     */
    public WeakReference<Context> mPreloadContext = null;
    public IXzPreloadInteractionAdResultListener mPreloadAdListener = null;
    /**
     * The source each location's preloaded ad came from; its provider keeps the ad.
     */
    public final Map<String, AdSourceBean.SourceInfoListBean> mPreloadAdMap = new ConcurrentHashMap<>();

    /**
     * The Activity is checked again in loadInteractionSdk, after loadSdkAd has posted to the main
     * thread, because it may finish in between.
     */
    public void startLoadInteractionAd(Activity activity, XzInteractionAdSettingModel adSetting, IXzInterstitialAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdListener = listener;
        startRequest("INTERACTION", "sdk_interstitial", adSetting, this::onError);
    }

    /**
     * This follows the same request path as startLoadInteractionAd, but errors go to
     * onPreloadError and the result is stored for later rather than shown.
     */
    public void startPreloadInteractionAd(Context context, XzInteractionAdSettingModel adSetting, IXzPreloadInteractionAdResultListener listener) {
        mPreloadContext = new WeakReference<>(context);
        mPreloadAdListener = listener;
        startRequest("INTERACTION", "sdk_interstitial", adSetting, this::onPreloadError);
    }

    /**
     * Returns true only when an entry exists for the code, a provider exists for its platform
     * type, and that provider still reports the ad. For example, a code that was never preloaded
     * has no entry and gives false without asking any provider.
     */
    public boolean startHasCheckPreloadInteractionAd(String adLocationCode) {
        AdSourceBean.SourceInfoListBean adData = mPreloadAdMap.get(adLocationCode);
        IXzAdProvider provider = adData == null ? null : provider(adData.getPlatformType());
        return provider != null && provider.checkHasPreloadInteractionAdByLocationCode(adLocationCode, adData);
    }

    /**
     * Failures are reported to the listener passed in here, not to mAdListener. The map entry
     * stays in place after a show; removing it takes a separate call.
     */
    public void startShowPreloadInteractionAd(Activity activity, String adLocationCode, IXzInterstitialAdListener listener) {
        AdSourceBean.SourceInfoListBean adData = mPreloadAdMap.get(adLocationCode);
        IXzAdProvider provider = adData == null ? null : provider(adData.getPlatformType());
        if (provider == null || activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("未找到预加载的广告资源: " + adLocationCode);
            }
            return;
        }
        provider.showPreloadInteractionAd(activity, adLocationCode, adData, listener);
    }

    /**
     * The entry is removed from the map before the provider is told, so later checks fail even if
     * the provider keeps something. A code with no entry does nothing.
     */
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode) {
        AdSourceBean.SourceInfoListBean adData = mPreloadAdMap.remove(adLocationCode);
        IXzAdProvider provider = adData == null ? null : provider(adData.getPlatformType());
        if (provider != null) {
            provider.removeHasPreloadInteractionAdByLocationCode(adLocationCode, adData);
        }
    }

    @Override
    public void loadSdkAd(String adType, boolean preload) {
        // Posting to the main looper runs the source choice and the provider call on the UI
        // thread, whichever thread called loadSdkAd. The preload flag picks which path runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (preload) {
                preloadInteractionSdk();
            } else {
                loadInteractionSdk();
            }
        });
    }

    private void loadInteractionSdk() {
        // nextSource is given this mode's error callback. A null result ends this attempt here.
        AdSourceBean.SourceInfoListBean adData = nextSource("sdk_interstitial", false, "插屏广告", this::onError);
        if (adData == null) {
            return;
        }
        IXzAdProvider provider = provider(adData.getPlatformType());
        if (provider == null) {
            // When no provider exists for the source's platform type, control goes back to
            // reloadSdkAd with the same ad type instead of failing.
            reloadSdkAd("INTERACTION");
        } else if (mActivity.get() == null || mActivity.get().isFinishing()) {
            // An Activity that is gone or finishing cannot host the ad. The attempt is reported as
            // an app error event and sent to onError, and reloadSdkAd is not called.
            XzAdError error = new XzAdError(10000, "请求广告失败: [插屏:Activity = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", false, adData, 0L, "ad_app_error", error.toString());
            onError(error.toString());
        } else {
            provider.loadInteractionExpressAd(mActivity.get(), adData, mAdListener, requestCallback("INTERACTION", false, adData, null));
        }
    }

    private void preloadInteractionSdk() {
        AdSourceBean.SourceInfoListBean adData = nextSource("sdk_interstitial", true, "预加载插屏广告", this::onPreloadError);
        if (adData == null) {
            return;
        }
        IXzAdProvider provider = provider(adData.getPlatformType());
        if (provider == null) {
            reloadSdkAd("INTERACTION", true);
        } else if (mPreloadContext.get() == null) {
            XzAdError error = new XzAdError(10000, "请求广告失败: [预加载插屏:Context = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true, adData, 0L, "ad_app_error", error.toString());
            onPreloadError(error.toString());
        } else {
            // This runnable is the only place entries are added to mPreloadAdMap. A later preload
            // for the same location code overwrites the earlier source.
            provider.preloadInteractionExpressAd(mPreloadContext.get(), adData, requestCallback("INTERACTION", true, adData, () -> {
                mPreloadAdMap.put(adData.getAdLocationCode(), adData);
                if (mPreloadAdListener != null) {
                    mPreloadAdListener.preloadSuccess();
                }
            }));
        }
    }

    /**
     * If no listener is set, the error is dropped.
     */
    private void onError(String msg) {
        if (mAdListener != null) {
            mAdListener.onAdError(msg);
        }
    }

    /**
     * Same as onError, but for the preload listener.
     */
    private void onPreloadError(String msg) {
        if (mPreloadAdListener != null) {
            mPreloadAdListener.preloadFailed(msg);
        }
    }
}
