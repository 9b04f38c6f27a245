/*
 * Keeps the Pangle ad objects that a subclass loads and clears them by ad type in release.
 * release(30) destroys and nulls the interstitial. 60 and 70 only null their field, with no
 * destroy call. Any unlisted value, such as 0, does all three. The preload fields and the feed
 * listener are not touched here.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * Holds the Pangle ad objects for this provider. Like AbsXzBdAdProvider, release drops only the
 * ads loaded to show at once; preloaded ones stay until shown.
 */
public abstract class AbsXzCsjAdProvider extends AbsXzAdProvider {

    public TTNativeExpressAd mTTNativeExpressAD = null;// 穿山甲插屏广告
    public TTNativeExpressAd mPreloadTTFeedExpressAd = null;// 穿山甲预加载信息流模板广告
    public TTRewardVideoAd mTTRewardVideoAD = null;// 穿山甲激励视频广告
    public TTRewardVideoAd mTTPreloadRewardVideoAD = null;// 穿山甲预加载激励视频广告
    public TTFullScreenVideoAd mTTFullScreenVideoAD = null;// 穿山甲全屏视频广告
    public TTFullScreenVideoAd mTTPreloadFullScreenVideoAD = null;// 穿山甲预加载全屏视频广告
    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;// 预加载信息流模板广告回调

    /*释放 Interaction(插屏)*/
    private void releaseInteractionAD() {
        if (mTTNativeExpressAD != null) {
            mTTNativeExpressAD.destroy();
            mTTNativeExpressAD = null;
        }
    }

    @Override
    public void release(int eType) {
        // Splash and banner keep no object here; 40 and 50 (feed) need no release.
        switch (eType) {
            case 30:// 插屏(交互)
                releaseInteractionAD();
                break;
            case 60:// 激励视频
                mTTRewardVideoAD = null;
                break;
            case 70:// 全屏视频
                mTTFullScreenVideoAD = null;
                break;
            case 10:
            case 20:
            case 40:
            case 50:
                break;
            // Any type not listed, such as 0 or 80, clears all three ads that are loaded to show
            // at once.
            default:
                releaseInteractionAD();
                mTTRewardVideoAD = null;
                mTTFullScreenVideoAD = null;
                break;
        }
    }
}
