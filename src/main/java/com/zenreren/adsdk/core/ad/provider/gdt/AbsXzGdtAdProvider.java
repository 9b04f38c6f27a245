/*
 * Keeps the Tencent ad objects that a subclass loads and clears them by ad type in release. Banner
 * (20), interstitial (30) and full-screen video (70) are destroyed and then nulled. The reward
 * video (60) is only nulled. An unlisted type clears all four. The preload fields and the feed
 * listener are not touched here.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * Holds the Tencent ad objects for this provider. Like AbsXzBdAdProvider, release drops only the
 * ads loaded to show at once; preloaded ones stay until shown.
 */
public abstract class AbsXzGdtAdProvider extends AbsXzAdProvider {

    public RewardVideoAD mGdtRewardVideoAD = null;// 广点通激励视频广告
    public RewardVideoAD mGdtPreloadRewardVideoAD = null;// 广点通预加载激励视频广告
    public UnifiedInterstitialAD mGdtFullScreenVideoAD = null;// 广点通全屏视频广告(插屏全屏)
    public UnifiedInterstitialAD mGdtInterstitialAD = null;// 广点通插屏广告
    public UnifiedBannerView mGdtBannerAD = null;// 广点通横幅广告
    public NativeExpressADView mPreloadGdtFeedExpressADView = null;// 广点通预加载信息流模板广告
    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;// 预加载信息流模板广告回调

    /*释放 BannerAD*/
    private void releaseBannerAD() {
        if (mGdtBannerAD != null) {
            mGdtBannerAD.destroy();
            mGdtBannerAD = null;
        }
    }

    /*释放 Interaction(插屏)*/
    private void releaseInteractionAD() {
        if (mGdtInterstitialAD != null) {
            mGdtInterstitialAD.destroy();
            mGdtInterstitialAD = null;
        }
    }

    /*释放 FullScreenVideoAD*/
    private void releaseFullScreenVideoAD() {
        if (mGdtFullScreenVideoAD != null) {
            mGdtFullScreenVideoAD.destroy();
            mGdtFullScreenVideoAD = null;
        }
    }

    @Override
    public void release(int eType) {
        // Splash keeps no object here; 40 and 50 (feed) need no release.
        switch (eType) {
            case 20:// 横幅
                releaseBannerAD();
                break;
            case 30:// 插屏(交互)
                releaseInteractionAD();
                break;
            case 60:// 激励视频
                mGdtRewardVideoAD = null;
                break;
            case 70:// 全屏视频
                releaseFullScreenVideoAD();
                break;
            case 10:
            case 40:
            case 50:
                break;
            // An unlisted type, such as 0, runs every clear, including the banner that the Pangle
            // provider has no field for.
            default:
                releaseBannerAD();
                releaseInteractionAD();
                mGdtRewardVideoAD = null;
                releaseFullScreenVideoAD();
                break;
        }
    }
}
