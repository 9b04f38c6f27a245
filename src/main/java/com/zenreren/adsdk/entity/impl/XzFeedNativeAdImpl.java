/*
 * Wraps one platform's native feed ad together with the server source entry it was loaded from.
 * The ad is held as Object, so a reader casts it according to platform.
 */
package com.zenreren.adsdk.entity.impl;

import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.net.response.AdSourceBean;

/**
 * A platform's native feed ad (Baidu NativeResponse, GDT NativeUnifiedADData, KsNativeAd) with the
 * source it came from.
 */
public class XzFeedNativeAdImpl implements IXzFeedAd {
    public final String platform;
    public final AdSourceBean.SourceInfoListBean adBean;
    /**
     * Untyped; its real class depends on platform.
     */
    public final Object nativeAd;

    public XzFeedNativeAdImpl(String platform, AdSourceBean.SourceInfoListBean adBean, Object nativeAd) {
        this.platform = platform;
        this.adBean = adBean;
        this.nativeAd = nativeAd;
    }
}
