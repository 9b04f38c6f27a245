/*
 * Declares what a host app calls on the SDK core: logging, version, teardown, initialisation with
 * the host's base info and server URL, per-platform init checks, and one entry per ad format.
 * Formats come in three shapes: load fetches and shows at once into an activity or container,
 * preload fetches ahead and reports through a result listener, and showPreload later displays what
 * was fetched. Each call takes a setting model naming the location and reports through the
 * listener matching its format.
 */
package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;

import java.util.List;
import java.util.Map;

import app.ads.m0;

/**
 * What the SDK offers its host app (XzAdSdkManager.get()).
 */
public interface XzSdkCore {
    void openLog(Boolean flag);

    int getXzAdSdkVersionCode();

    void destroy();

    void initSdk(Application app, XzBaseInfo baseInfo);

    /**
     * Base URL of the SDK host; the config request and the ad-source request each append their own
     * path to it.
     */
    void setHostUrl(String url);

    /**
     * While this is false the helpers refuse every request with a union SDK init error before any
     * network call.
     */
    boolean hasInitUnionSdk();

    /**
     * These per-platform checks are made for each source of a waterfall; a platform reporting
     * false is skipped and the next source tried.
     */
    boolean hasInitKsSdk();

    boolean hasInitBdSdk();

    boolean hasInitCsjSdk();

    boolean hasInitGdtSdk();

    /**
     * Splash takes the container it is drawn into and a listener that also hears a skip.
     */
    void loadSplashAd(Activity activity, XzSplashAdSettingModel adSettingModel, ViewGroup container, IXzSplashAdListener iXzAdListener);

    void loadInteractionAd(Activity activity, XzInteractionAdSettingModel adSettingModel, IXzInterstitialAdListener iXzAdListener);

    void preloadInteractionAd(Context context, XzInteractionAdSettingModel adSettingModel, IXzPreloadInteractionAdResultListener iXzPreloadInteractionAdResultListener);

    /**
     * Interstitial preloads are kept per location code, so the check, show and remove calls all
     * take that code.
     */
    boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode);

    void showPreloadInteractionAd(Activity activity, String adLocationCode, IXzInterstitialAdListener iXzInterstitialAdListener);

    void removeHasPreloadInteractionAdByLocationCode(String adLocationCode);

    void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel adSettingModel, ViewGroup container, IXzBannerAdListener iXzAdListener);

    void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener iXzAdListener);

    void preloadFeedExpressAd(Context context, XzFeedAdSettingModel adSettingModel, IXzPreloadFeedExpressAdResultListener iXzPreloadFeedExpressAdResultListener);

    void showPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener iXzFeedDrawAdListener);

    void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener iXzAdListener);

    void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel, IXzPreloadRewardVideoResultListener iXzPreloadRewardVideoResultListener);

    void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener iXzRewardVideoAdListener);

    void showPreloadRewardVideoAd(Activity activity, Map<String, Object> extra, IXzRewardVideoAdListener iXzRewardVideoAdListener);

    /**
     * Full-screen video reuses the reward video setting model and listeners.
     */
    void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener iXzAdListener);

    void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel, IXzPreloadRewardVideoResultListener iXzPreloadRewardVideoResultListener);

    /**
     * Without a container the listener receives the ads as a list; the overload with one binds
     * them into it, as XzFeedNativeAdHelper shows.
     */
    void loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> iXzAdListener);

    void loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> iXzAdListener);

    /**
     * A native feed reported through the express listener rather than a list listener.
     */
    void loadFeedNativeAdMix(Activity activity, XzFeedAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener iXzFeedExpressAdListener);

    /**
     * The listener here is typed over lists of m0 instead of IXzFeedAd.
     */
    void loadBdNativeCpuAd(Context context, XzCpuAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<m0>> listener);

    void loadBdExpressCpuAd(Activity activity, XzCpuAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener listener);

    void loadBdExpressCpuVideoAd(Activity activity, XzCpuAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener listener);

    /**
     * Needs no activity or container: the result is a Fragment handed to the listener, as
     * XzContentPageAdHelper shows.
     */
    void loadVideoContentPageMix(XzContentPageAdSettingModel adSettingModel, IXzKsContentPageAdListener listener);
}
