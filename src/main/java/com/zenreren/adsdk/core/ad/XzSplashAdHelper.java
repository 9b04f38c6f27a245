/*
 * Loads a splash ad into a caller's container through the base helper's request pipeline.
 * startLoadSplashAd stores the Activity, container and listener, and startRequest leads to
 * loadSdkAd. loadSplashSdk then runs on the main thread, picks a source and hands all three to
 * that platform's provider together with a request callback. A missing provider sends control back
 * to reloadSdkAd. A gone Activity or container is reported as an app error.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * 开屏广告
 */
public final class XzSplashAdHelper extends XzAbsAdHelper {
    public static class XzSplashAdHelperHolder {
        public static final XzSplashAdHelper HOLDER = new XzSplashAdHelper();
    }

    public static XzSplashAdHelper get() {
        return XzSplashAdHelperHolder.HOLDER;
    }

    private XzSplashAdHelper() {
    }

    /**
     * Held weakly, like the Activity, so the singleton does not keep the screen alive. Both are
     * checked again once a source is picked.
     */
    public WeakReference<ViewGroup> mAdContainer = null;
    public IXzSplashAdListener mAdListener = null;

    public void startLoadSplashAd(Activity activity, XzSplashAdSettingModel adSetting, ViewGroup container, IXzSplashAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(container);
        mAdListener = listener;
        startRequest("SPLASH", "sdk_splash", adSetting, this::onError);
    }

    @Override
    public void loadSdkAd(String adType, boolean preload) {
        // adType and preload are ignored, because splash has a single path.
        new Handler(Looper.getMainLooper()).post(this::loadSplashSdk);
    }

    private void loadSplashSdk() {
        AdSourceBean.SourceInfoListBean adData = nextSource("sdk_splash", false, "开屏广告", this::onError);
        if (adData == null) {
            return;
        }
        IXzAdProvider provider = provider(adData.getPlatformType());
        if (provider == null) {
            reloadSdkAd("SPLASH");
        } else if (mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError error = new XzAdError(10000, "请求广告失败: [开屏:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adData, 0L, "ad_app_error", error.toString());
            onError(error.toString());
        } else {
            provider.loadSplashAd(mActivity.get(), adData, mAdContainer.get(), mAdListener, requestCallback("SPLASH", false, adData, null));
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
}
