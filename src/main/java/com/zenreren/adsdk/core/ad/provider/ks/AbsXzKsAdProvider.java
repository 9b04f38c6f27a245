/*
 * Holds the Kuaishou ad objects that a subclass preloads: interstitials keyed by location code,
 * reward videos keyed by an integer, and one feed ad and one full-screen ad. release does nothing
 * for any type, so these fields change only through subclass code.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the Kuaishou ad objects for this provider. It keeps only preloaded ads, which release
 * leaves until shown (as AbsXzBdAdProvider does with its preloaded ones).
 */
public abstract class AbsXzKsAdProvider extends AbsXzAdProvider {

    /**
     * Unlike preloadRewardVideoAdMap, this map starts null, so it must be created before anything
     * is put into it.
     */
    public Map<String, KsInterstitialAd> preloadInteractionAdMap = null;// 快手预加载插屏广告, 按广告位
    public Map<Integer, KsRewardVideoAd> preloadRewardVideoAdMap = new ConcurrentHashMap<>();// 快手预加载激励视频广告
    public KsFeedAd mKsPreloadFeedExpressAD = null;// 快手预加载信息流模板广告
    public KsFullScreenVideoAd mKsPreloadFullScreenVideoAD = null;// 快手预加载全屏视频广告
    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;// 预加载信息流模板广告回调

    @Override
    public void release(int eType) {
    }
}
