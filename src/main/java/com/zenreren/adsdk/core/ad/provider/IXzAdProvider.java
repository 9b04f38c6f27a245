/*
 * Contract that each ad platform provider implements, in three groups. Preload calls fetch an ad
 * ahead of time and report the outcome through IXzAdRequestCallback. Show calls display a
 * preloaded ad through a listener for its format. Load calls fetch and display in one step; all of
 * them except the content-page call take both a format listener and a request callback. Every call
 * receives the AdSourceBean.SourceInfoListBean chosen for the slot, and release(int) frees the ad
 * objects a provider holds for one type code.
 */
package com.zenreren.adsdk.core.ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.util.List;

/**
 * Interaction (interstitial) preloads are addressed by a location code as well as by source.
 * checkHasPreloadInteractionAdByLocationCode and removeHasPreloadInteractionAdByLocationCode take
 * both values, and showPreloadInteractionAd is the only show call that also takes the code. Most
 * load calls need an Activity, but both loadFeedNativeAd overloads take only a Context. Of those
 * two, one renders into a container and the other returns a List of IXzFeedAd for the caller to
 * lay out. loadKsOrBdContentPageAd takes neither a Context nor a request callback. The int passed
 * to release is a type code; the Baidu provider maps 10 to 70 to formats.
 */
public interface IXzAdProvider {

    /*--- 预加载 ---------------------------------------------------------------------------------*/

    /*预加载信息流广告*/
    void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean adListsBean, IXzAdRequestCallback callback);

    /*预加载插屏广告(交互广告)*/
    void preloadInteractionExpressAd(Context context, AdSourceBean.SourceInfoListBean adListsBean, IXzAdRequestCallback callback);

    /*预加载激励视频广告*/
    void preloadRewardVideoAd(Context context, AdSourceBean.SourceInfoListBean adListsBean, IXzAdRequestCallback callback);

    /*预加载全屏视频广告*/
    void preloadFullScreenVideoAd(Context context, AdSourceBean.SourceInfoListBean adListsBean, IXzAdRequestCallback callback);

    /*--- 显示预加载----------------------------------------------------------------------------*/

    /*展示预加载信息流广告*/
    void showPreloadFeedExpressAd(Activity activity,
                                  AdSourceBean.SourceInfoListBean adListsBean,
                                  IXzPreloadFeedExpressAdListener callback);

    /*展示预加载激励视频广告*/
    void showPreloadRewardVideo(Activity activity,
                                AdSourceBean.SourceInfoListBean adListsBean,
                                IXzRewardVideoAdListener callback);

    /*展示预加载全屏视频广告*/
    void showPreloadFullScreenVideo(Activity activity,
                                    AdSourceBean.SourceInfoListBean adListsBean,
                                    IXzRewardVideoAdListener callback);

    /*展示预加载插屏广告(交互广告)*/
    void showPreloadInteractionAd(Activity activity,
                                  String locationCode,
                                  AdSourceBean.SourceInfoListBean adListsBean,
                                  IXzInterstitialAdListener callback);

    /*查看是否有预加载插屏广告(交互广告)*/
    boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adListsBean);

    /*移除预加载的插屏广告(交互广告)*/
    void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adListsBean);

    /*--- 直接显示广告 ---------------------------------------------------------------------------*/

    /*开屏*/
    void loadSplashAd(Activity mActivity, AdSourceBean.SourceInfoListBean adListsBean,
                      ViewGroup container,
                      IXzSplashAdListener callback,
                      IXzAdRequestCallback reqCallback);

    /*横幅*/
    void loadBannerAd(Activity mActivity, AdSourceBean.SourceInfoListBean adListsBean,
                      ViewGroup container,
                      IXzBannerAdListener callback,
                      IXzAdRequestCallback reqCallback);

    /*信息流(模板)*/
    void loadFeedExpressAd(Activity mActivity, AdSourceBean.SourceInfoListBean adListsBean,
                           ViewGroup container,
                           IXzFeedExpressAdListener callback,
                           IXzAdRequestCallback reqCallback);

    /*信息流(自定义)*/
    void loadFeedNativeAd(Context context,
                          AdSourceBean.SourceInfoListBean adListsBean, IXzFeedNativeAdListener<List<IXzFeedAd>> callback,
                          IXzAdRequestCallback reqCallback);

    /*信息流(自定义)*/
    void loadFeedNativeAd(Context context,
                          AdSourceBean.SourceInfoListBean adListsBean, ViewGroup container,
                          IXzFeedNativeAdListener<List<IXzFeedAd>> callback,
                          IXzAdRequestCallback reqCallback);

    /*信息流快手和百度*/
    void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean adListsBean, IXzKsContentPageAdListener callback);

    /*插屏*/
    void loadInteractionExpressAd(Activity mActivity, AdSourceBean.SourceInfoListBean adListsBean,
                                  IXzInterstitialAdListener callback,
                                  IXzAdRequestCallback reqCallback);

    /*激励视频*/
    void loadRewardVideoAd(Activity mActivity, AdSourceBean.SourceInfoListBean adListsBean,
                           IXzRewardVideoAdListener callback,
                           IXzAdRequestCallback reqCallback);

    /*全屏视频*/
    void loadFullScreenVideoAd(Activity mActivity, AdSourceBean.SourceInfoListBean adListsBean,
                               IXzRewardVideoAdListener callback,
                               IXzAdRequestCallback reqCallback);

    /*--- 释放 ----------------------------------------------------------------------------------*/

    void release(int eType);
}
