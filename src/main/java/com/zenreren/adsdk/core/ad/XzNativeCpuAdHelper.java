/*
 * Loads Baidu content ads through the base helper's request pipeline. The content is either placed
 * as an express view into a container or delivered to a native listener. Each start method sets
 * exactly one of the two listeners and clears the other, and loadCpuSdk and onError read that
 * choice to pick the mode. A source is passed back to reloadSdkAd when the Baidu SDK has not been
 * initialised. A gone Activity, or a missing container in express mode, is reported as an app
 * error.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * 百度内容联盟: the content view into a container (express, express video) or the content items
 * as a list (native). Only Baidu sources serve it; others are skipped.
 */
public final class XzNativeCpuAdHelper extends XzAbsAdHelper {
    public static class XzNativeCpuAdHelperHolder {
        public static final XzNativeCpuAdHelper HOLDER = new XzNativeCpuAdHelper();
    }

    public static XzNativeCpuAdHelper get() {
        return XzNativeCpuAdHelperHolder.HOLDER;
    }

    private XzNativeCpuAdHelper() {
    }

    /**
     * Read only in express mode. Native calls leave whatever value the last express call set.
     */
    public WeakReference<ViewGroup> mAdContainer = null;
    public IXzFeedExpressAdListener mExpressAdListener = null;
    /**
     * After any start call, exactly one of this listener and mExpressAdListener is non-null.
     */
    public IXzFeedNativeAdListener mNativeAdListener = null;

    public void startLoadExpressCpuAd(Activity activity, XzCpuAdSettingModel adSetting, ViewGroup container, IXzFeedExpressAdListener listener) {
        startExpress("BD_EXPRESS_CPU", activity, adSetting, container, listener);
    }

    public void startLoadExpressCpuVideoAd(Activity activity, XzCpuAdSettingModel adSetting, ViewGroup container, IXzFeedExpressAdListener listener) {
        startExpress("BD_EXPRESS_CPU_VIDEO", activity, adSetting, container, listener);
    }

    /**
     * Native mode needs no container, so mAdContainer is left untouched here.
     */
    public void startLoadNativeCpuAd(Activity activity, XzCpuAdSettingModel adSetting, IXzFeedNativeAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mNativeAdListener = listener;
        mExpressAdListener = null;
        startRequest("BD_NATIVE_CPU", "sdk_bd_native_cpu", adSetting, this::onError);
    }

    /**
     * The two express kinds differ only in adType. That value passes through loadSdkAd to
     * requestCallback and reloadSdkAd.
     */
    private void startExpress(String adType, Activity activity, XzCpuAdSettingModel adSetting, ViewGroup container, IXzFeedExpressAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(container);
        mExpressAdListener = listener;
        mNativeAdListener = null;
        startRequest(adType, "sdk_bd_native_cpu", adSetting, this::onError);
    }

    @Override
    public void loadSdkAd(String adType, boolean preload) {
        // preload is ignored; every request takes the immediate path on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> loadCpuSdk(adType));
    }

    @SuppressWarnings("unchecked")
    private void loadCpuSdk(String adType) {
        AdSourceBean.SourceInfoListBean adData = nextSource("sdk_bd_native_cpu", false, "百度内容联盟广告", this::onError);
        if (adData == null) {
            return;
        }
        // The mode is read when the posted task runs, so a start call made before then decides
        // which path this load takes.
        boolean express = mExpressAdListener != null;
        // For example, a source with platform type "baidu" still goes back to reloadSdkAd while
        // hasInitBdSdk is false.
        if (!"baidu".equals(adData.getPlatformType()) || !XzAdSdkManager.get().hasInitBdSdk()) {
            reloadSdkAd(adType);
        } else if (mActivity.get() == null || mActivity.get().isFinishing() || (express && mAdContainer.get() == null)) {
            XzAdError error = new XzAdError(20000, "请求广告失败: [百度内容联盟:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, adData, 0L, "ad_app_error", error.toString());
            onError(error.toString());
        } else if (express) {
            XzBdAdProvider.get().loadDrawCpuAd(mActivity.get(), adData, mAdContainer.get(), mExpressAdListener, requestCallback(adType, false, adData, null), 0);
        } else {
            XzBdAdProvider.get().loadCpuDetail(mActivity.get(), adData, mNativeAdListener, requestCallback(adType, false, adData, null));
        }
    }

    /**
     * If both listeners were set, the express listener wins. If neither is set, the error is
     * dropped.
     */
    private void onError(String msg) {
        if (mExpressAdListener != null) {
            mExpressAdListener.onAdError(msg);
        } else if (mNativeAdListener != null) {
            mNativeAdListener.onAdError(msg);
        }
    }
}
