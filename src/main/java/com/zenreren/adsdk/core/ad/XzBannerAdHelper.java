/*
 * Loads a banner into a caller's container through the shared waterfall. startLoadBannerAd stores
 * the activity, container and listener in the single helper and starts a request; each loadSdkAd
 * posts to the main thread, takes the current source, skips a platform that is not ready, and
 * fails the whole load if the activity is gone or finishing or the container was collected.
 * Provider results go through requestCallback, so a failed source moves on and a successful one
 * ends the round.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * 横幅广告
 */
public final class XzBannerAdHelper extends XzAbsAdHelper {
    public static class XzBannerAdHelperHolder {
        /**
         * The holder class builds the single instance on first use without any locking.
         */
        public static final XzBannerAdHelper HOLDER = new XzBannerAdHelper();
    }

    public static XzBannerAdHelper get() {
        return XzBannerAdHelperHolder.HOLDER;
    }

    private XzBannerAdHelper() {
    }

    public WeakReference<ViewGroup> mAdContainer = null;
    /**
     * Kept for the round and replaced by the next start, so only the latest caller hears results.
     */
    public IXzBannerAdListener mAdListener = null;

    public void startLoadBannerAd(Activity activity, XzBannerAdSettingModel adSetting, ViewGroup container, IXzBannerAdListener listener) {
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(container);
        mAdListener = listener;
        startRequest("BANNER", "sdk_banner", adSetting, this::onError);
    }

    @Override
    public void loadSdkAd(String adType, boolean preload) {
        // Posting to the main looper moves provider calls onto the UI thread, whatever thread the
        // answer arrived on.
        new Handler(Looper.getMainLooper()).post(this::loadBannerSdk);
    }

    private void loadBannerSdk() {
        AdSourceBean.SourceInfoListBean adData = nextSource("sdk_banner", false, "横幅广告", this::onError);
        if (adData == null) {
            return;
        }
        IXzAdProvider provider = provider(adData.getPlatformType());
        // An uninitialised platform counts as a failed source and the next one is tried, without a
        // log line.
        if (provider == null) {
            reloadSdkAd("BANNER");
        } else if (mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            // A missing activity or container fails the whole load instead of trying more sources,
            // since no source could show without them.
            XzAdError error = new XzAdError(10000, "请求广告失败: [横幅:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false, adData, 0L, "ad_app_error", error.toString());
            onError(error.toString());
        } else {
            // Passes null as onSuccess, so a success only sends the round's log.
            provider.loadBannerAd(mActivity.get(), adData, mAdContainer.get(), mAdListener, requestCallback("BANNER", false, adData, null));
        }
    }

    private void onError(String msg) {
        // A start made without a listener gets errors silently dropped.
        if (mAdListener != null) {
            mAdListener.onAdError(msg);
        }
    }
}
