/*
 * Loads native feed ads either as a list for the caller or bound into a container, chosen by
 * whether startLoadFeedNativeAd got a container. It keeps a weak context, an optional weak
 * container and the listener in the single helper, starts the waterfall, and on the main thread
 * tries the current source with its provider. Uninitialised platforms are skipped, a lost context
 * or container fails the whole load, and provider failures move on through requestCallback.
 */
package com.zenreren.adsdk.core.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息流(自渲染): the ads handed to the caller as a list, or bound into the caller's container.
 */
public final class XzFeedNativeAdHelper extends XzAbsAdHelper {
    public static class XzFeedNativeAdHelperHolder {
        public static final XzFeedNativeAdHelper HOLDER = new XzFeedNativeAdHelper();
    }

    public static XzFeedNativeAdHelper get() {
        return XzFeedNativeAdHelperHolder.HOLDER;
    }

    private XzFeedNativeAdHelper() {
    }

    /**
     * Weak so a pending request does not keep the context alive.
     */
    public WeakReference<Context> mAdContext = null;
    /**
     * Null when the caller takes the list.
     */
    public WeakReference<ViewGroup> mAdContainer = null;
    public IXzFeedNativeAdListener<List<IXzFeedAd>> mAdListener = null;

    public void startLoadFeedNativeAd(Context context, XzFeedAdSettingModel adSetting, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        mAdContext = new WeakReference<>(context);
        // A null container stays null rather than becoming an empty reference, which is how list
        // mode is told apart from a collected container.
        mAdContainer = container == null ? null : new WeakReference<>(container);
        mAdListener = listener;
        startRequest("FEED_NATIVE", "sdk_feed_native", adSetting, this::onError);
    }

    @Override
    public void loadSdkAd(String adType, boolean preload) {
        // Posting to the main looper keeps provider calls on the UI thread.
        new Handler(Looper.getMainLooper()).post(this::loadFeedNativeSdk);
    }

    private void loadFeedNativeSdk() {
        AdSourceBean.SourceInfoListBean adData = nextSource("sdk_feed_native", false, "信息流广告", this::onError);
        if (adData == null) {
            return;
        }
        IXzAdProvider provider = provider(adData.getPlatformType());
        if (provider == null) {
            reloadSdkAd("FEED_NATIVE");
        } else if (mAdContext.get() == null || (mAdContainer != null && mAdContainer.get() == null)) {
            // Only a container that was given and then collected counts as lost; list mode passes
            // this check with a null container.
            XzAdError error = new XzAdError(10000, "请求广告失败: [信息流:Context = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, adData, 0L, "ad_app_error", error.toString());
            onError(error.toString());
        } else if (mAdContainer == null) {
            // List mode uses the provider overload without a container.
            provider.loadFeedNativeAd(mAdContext.get(), adData, mAdListener, requestCallback("FEED_NATIVE", false, adData, null));
        } else {
            // Container mode hands the live container to the provider.
            provider.loadFeedNativeAd(mAdContext.get(), adData, mAdContainer.get(), mAdListener, requestCallback("FEED_NATIVE", false, adData, null));
        }
    }

    private void onError(String msg) {
        // A start made without a listener gets errors silently dropped.
        if (mAdListener != null) {
            mAdListener.onAdError(msg);
        }
    }
}
