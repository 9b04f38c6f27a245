/*
 * Finds a Kuaishou content page through the waterfall with no activity or container.
 * startLoadContentPageAd keeps the listener and starts a request, and each loadSdkAd posts to the
 * main thread and takes the current source. Only a kuaishou source with the Kuaishou SDK ready is
 * used; every other source is skipped by advancing the index. Errors from the start or from
 * running out of sources go to onLoadError.
 */
package com.zenreren.adsdk.core.ad;

import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;

/**
 * 快手内容页: the first Kuaishou source of the waterfall hands its page to the listener (the
 * provider answers the listener only, so the walk ends there).
 */
public final class XzContentPageAdHelper extends XzAbsAdHelper {
    public static class XzContentPageAdHelperHolder {
        public static final XzContentPageAdHelper HOLDER = new XzContentPageAdHelper();
    }

    public static XzContentPageAdHelper get() {
        return XzContentPageAdHelperHolder.HOLDER;
    }

    private XzContentPageAdHelper() {
    }

    public IXzKsContentPageAdListener mAdListener = null;

    public void startLoadContentPageAd(XzContentPageAdSettingModel adSetting, IXzKsContentPageAdListener listener) {
        mAdListener = listener;
        startRequest("CONTENT_PAGE", "sdk_ks_content_page", adSetting, this::onError);
    }

    @Override
    public void loadSdkAd(String adType, boolean preload) {
        // Posting to the main looper keeps the provider call on the UI thread.
        new Handler(Looper.getMainLooper()).post(this::loadContentPageSdk);
    }

    private void loadContentPageSdk() {
        AdSourceBean.SourceInfoListBean adData = nextSource("sdk_ks_content_page", false, "快手内容页", this::onError);
        if (adData == null) {
            return;
        }
        if ("kuaishou".equals(adData.getPlatformType()) && XzAdSdkManager.get().hasInitKsSdk()) {
            // The provider gets the listener but no requestCallback, so no request log lines are
            // written for this source.
            XzKsAdProvider.get().loadKsOrBdContentPageAd(adData, mAdListener);
        } else {
            // For sources [baidu, kuaishou], the first is skipped here and the second is loaded on
            // the next pass.
            reloadSdkAd("CONTENT_PAGE");
        }
    }

    private void onError(String msg) {
        // A start made without a listener gets errors silently dropped.
        if (mAdListener != null) {
            mAdListener.onLoadError(msg);
        }
    }
}
