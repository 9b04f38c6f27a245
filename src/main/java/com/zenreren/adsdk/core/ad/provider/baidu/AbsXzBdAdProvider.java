/*
 * Baidu base provider that keeps one field for each ad format and frees them through release(int).
 * Type codes map to per-format helpers, and unknown codes release every format. Splash and banner
 * objects get destroy() before their field is cleared, while reward and full-screen video fields
 * are only set to null. No release path touches the two preload video fields.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import com.hnyf.budoubao.api.AdView;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

import app.ads.AdInfo2;
import app.ads.FullScreenVideoAd;
import app.ads.RewardVideoAd;
import app.ads.SplashAd;

public abstract class AbsXzBdAdProvider extends AbsXzAdProvider {

    public AdInfo2 mBDInterstitialAD = null;// 百度插屏广告
    public SplashAd mBDSplashAD = null;// 百度开屏广告
    public AdView mBDBannerAD = null;// 百度横幅广告
    public RewardVideoAd mBDRewardVideoAD = null;// 百度激励视频广告
    public RewardVideoAd mBDPreloadRewardVideoAD = null;// 百度预加载激励视频广告
    public FullScreenVideoAd mBDFullScreenVideoAD = null;// 百度全屏视频对象
    public FullScreenVideoAd mBDPreloadFullScreenVideoAD = null;// 百度预加载全屏视频广告

    public void init() {
    }

    /**
     * Runs each per-format helper in turn. Each helper checks for null first, so this is fine to
     * call when only some formats were ever loaded.
     */
    private void releaseAll() {
        releaseSplashAD();
        releaseBannerAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    /*释放 SplashAd*/
    private void releaseSplashAD() {
        // Setting the field to null after destroy makes a repeated release call skip destroy
        // instead of calling it again on the same object.
        if (mBDSplashAD != null) {
            mBDSplashAD.destroy();
            mBDSplashAD = null;
        }
    }

    /*释放 BannerAD*/
    private void releaseBannerAD() {
        if (mBDBannerAD != null) {
            mBDBannerAD.destroy();
            mBDBannerAD = null;
        }
    }

    /*释放 Interaction(插屏)*/
    private void releaseInteractionAD() {

    }

    /*释放 RewardVideoAD*/
    private void releaseRewardVideoAD() {
        if (mBDRewardVideoAD != null) {
            mBDRewardVideoAD = null;
        }
    }

    /*释放 FullScreenVideoAD*/
    private void releaseFullScreenVideoAD() {
        if (mBDFullScreenVideoAD != null) {
            mBDFullScreenVideoAD = null;
        }
    }

    @Override
    public void release(int eType) {
        // Codes 40 and 50 return at once without releasing anything. Any code outside the listed
        // cases, for example 0 or 80, falls through to default and releases every format.
        switch (eType) {
            case 10:// 开屏
                releaseSplashAD();
                break;

            case 20:// 横幅
                releaseBannerAD();
                break;

            case 30:// 插屏(交互)
                releaseInteractionAD();
                break;

            case 40:
            case 50:// 无需释放
                return;

            case 60:// 激励视频
                releaseRewardVideoAD();
                break;

            case 70:// 全屏视频
                releaseFullScreenVideoAD();
                break;

            default:
                releaseAll();
                break;
        }
    }
}
