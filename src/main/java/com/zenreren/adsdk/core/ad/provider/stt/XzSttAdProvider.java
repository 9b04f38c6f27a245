/*
 * Serves splash and interstitial ads for the stt platform and refuses every other kind. Each load
 * first runs checkSource. When it passes, isKs picks the adapter, which is kept in mSplashAd or
 * mInterstitialAd and loaded with a listener. That listener marks the request successful, tells
 * the caller, and shows the ad at once. Show and click events are reported and then forwarded with
 * a model of platform, app id and code id. Preload calls are refused, the preload check always
 * answers false, and release only clears the two stored adapters.
 */
package com.zenreren.adsdk.core.ad.provider.stt;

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
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.sdk.aip.a.interstitial.KsInterstitialAdapter;
import com.zenreren.sdk.aip.a.splash.KsSplashAdapter;
import com.zenreren.sdk.aip.core.AdBase;
import com.zenreren.sdk.aip.core.model.InterstitialAdData;
import com.zenreren.sdk.aip.core.model.SplashAdData;
import com.zenreren.sdk.aip.interstitial.InterstitialAd;
import com.zenreren.sdk.aip.splash.SplashAd;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;
import com.zenreren.sdk.api.splash.SplashAdExtListener;

import java.util.List;

/**
 * The "stt" platform: the in-house ad layer (com.zenreren.sdk, started by ADSDK.init), which serves
 * splash and interstitial. A source with an app id runs on openvk under that id; one without runs
 * on the Kuaishou SDK the config started (its codes are decimal).
 */
public class XzSttAdProvider extends AbsXzAdProvider {
    /**
     * An eager singleton, created when the class is loaded.
     */
    private static final XzSttAdProvider INSTANCE = new XzSttAdProvider();

    /**
     * Holds the last splash adapter between load and its callbacks. A new load replaces it, and
     * release with 10 or an unlisted type clears it.
     */
    public AdBase mSplashAd = null;// stt开屏广告
    public AdBase mInterstitialAd = null;// stt插屏广告

    public static XzSttAdProvider get() {
        return INSTANCE;
    }

    /**
     * The source's failure, or null when its network can take it.
     */
    private String checkSource(AdSourceBean.SourceInfoListBean bean) {
        if (!isKs(bean)) {
            return null;
        }
        if (!XzAdSdkManager.get().hasInitKsSdk()) {
            return "快手sdk没有初始化";
        }
        try {
            Long.parseLong(bean.getCodeId());
            return null;
        } catch (NumberFormatException e) {
            return "广告代码位异常NumberFormatException";
        }
    }

    /**
     * A source counts as Kuaishou exactly when CommonUtils.isEmpty reports its app id empty. Both
     * checkSource and the adapter choice use this test.
     */
    private boolean isKs(AdSourceBean.SourceInfoListBean bean) {
        return CommonUtils.isEmpty(bean.getAppId());
    }

    /**
     * A new model is built for each show or click event. Its app id is whatever the source
     * carries, which is empty on the Kuaishou path.
     */
    private XzAdCallbackModel model(AdSourceBean.SourceInfoListBean bean) {
        return new XzAdCallbackModel("stt", bean.getAppId(), bean.getCodeId());
    }

    @Override
    public void loadSplashAd(Activity activity, AdSourceBean.SourceInfoListBean bean, ViewGroup container, IXzSplashAdListener listener, IXzAdRequestCallback callback) {
        // A failed check is reported only to the request callback, not to the caller's listener,
        // and no adapter is created or stored.
        String failure = checkSource(bean);
        if (failure != null) {
            callback.requestFailed(new XzAdError(60000, "请求失败: [stt开屏广告>codeId:" + bean.getCodeId() + "," + failure + "]").toString());
            return;
        }
        mSplashAd = isKs(bean) ? new KsSplashAdapter() : new SplashAd();
        mSplashAd.load(new SplashAdData(activity, bean.getAppId(), bean.getCodeId(), new SplashAdExtListener() {
            @Override
            public void onAdLoaded(AdBase ad) {
                JkLogUtils.d("请求stt开屏广告 onAdLoaded: " + ad.getTag());
                callback.requestSuccess();
                if (listener != null) {
                    listener.onAdLoaded();
                }
                ad.show(container);
            }

            @Override
            public void onAdError(ErrorInfo error) {
                callback.requestFailed(new XzAdError(60000, "请求失败: [stt开屏广告>codeId:" + bean.getCodeId() + ",sdkError:code=" + error.getCode() + ",msg=" + error.getMessage() + "]").toString());
            }

            @Override
            public void onAdShow() {
                reportEvent(activity, "sdk_splash", bean, 0, "ad_show", "广告展示: ");
                if (listener != null) {
                    listener.onAdShow(model(bean));
                }
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdClicked() {
                reportEvent(activity, "sdk_splash", bean, 0, "ad_click", "广告点击: ");
                if (listener != null) {
                    listener.onAdClick(model(bean));
                }
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        }, null, 0));
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzInterstitialAdListener listener, IXzAdRequestCallback callback) {
        String failure = checkSource(bean);
        if (failure != null) {
            callback.requestFailed(new XzAdError(60000, "请求失败: [stt插屏广告>codeId:" + bean.getCodeId() + "," + failure + "]").toString());
            return;
        }
        mInterstitialAd = isKs(bean) ? new KsInterstitialAdapter() : new InterstitialAd();
        mInterstitialAd.load(new InterstitialAdData(activity, bean.getAppId(), bean.getCodeId(), new InterstitialAdListener() {
            @Override
            public void onAdLoaded(AdBase ad) {
                // As with splash, success and the load notice come before show, and the ad is
                // shown even with no listener.
                callback.requestSuccess();
                if (listener != null) {
                    listener.onAdLoaded();
                }
                ad.show(activity);
            }

            @Override
            public void onAdError(ErrorInfo error) {
                // The same error format as splash, labelled as interstitial, sent only to the
                // request callback.
                callback.requestFailed(new XzAdError(60000, "请求失败: [stt插屏广告>codeId:" + bean.getCodeId() + ",sdkError:code=" + error.getCode() + ",msg=" + error.getMessage() + "]").toString());
            }

            @Override
            public void onAdShow() {
                reportEvent(activity, "sdk_interstitial", bean, 0, "ad_show", "广告展示: ");
                if (listener != null) {
                    listener.onAdShow(model(bean));
                }
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdClicked() {
                reportEvent(activity, "sdk_interstitial", bean, 0, "ad_click", "广告点击: ");
                if (listener != null) {
                    listener.onAdClick(model(bean));
                }
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        }, 300, 450));
    }

    /*--- stt 不支持的广告类型 ------------------------------------------------------------------*/

    private void unsupported(IXzAdRequestCallback callback, String type) {
        if (callback != null) {
            callback.requestFailed("stt不支持" + type);
        }
    }

    @Override
    public void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzAdRequestCallback callback) {
        unsupported(callback, "预加载信息流模板广告");
    }

    @Override
    public void preloadInteractionExpressAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzAdRequestCallback callback) {
        unsupported(callback, "预加载插屏广告");
    }

    @Override
    public void preloadRewardVideoAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzAdRequestCallback callback) {
        unsupported(callback, "预加载激励视频广告");
    }

    @Override
    public void preloadFullScreenVideoAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzAdRequestCallback callback) {
        unsupported(callback, "预加载全屏视频广告");
    }

    /**
     * Show calls for preloaded ads take no request callback, so the refusal goes to the listener
     * instead.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzPreloadFeedExpressAdListener listener) {
        if (listener != null) {
            listener.onAdError("stt不支持预加载信息流模板广告");
        }
    }

    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzRewardVideoAdListener listener) {
        if (listener != null) {
            listener.onAdError("stt不支持预加载激励视频广告");
        }
    }

    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzRewardVideoAdListener listener) {
        if (listener != null) {
            listener.onAdError("stt不支持预加载全屏视频广告");
        }
    }

    @Override
    public void showPreloadInteractionAd(Activity activity, String locationCode, AdSourceBean.SourceInfoListBean bean, IXzInterstitialAdListener listener) {
        if (listener != null) {
            listener.onAdError("stt不支持预加载插屏广告");
        }
    }

    /**
     * Always false, so XzInteractionAdHelper.startHasCheckPreloadInteractionAd reports no ad for
     * an stt source.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean bean) {
        return false;
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean bean) {
    }

    @Override
    public void loadBannerAd(Activity activity, AdSourceBean.SourceInfoListBean bean, ViewGroup container, IXzBannerAdListener listener, IXzAdRequestCallback callback) {
        unsupported(callback, "Banner广告");
    }

    @Override
    public void loadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean bean, ViewGroup container, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback) {
        unsupported(callback, "信息流模板广告");
    }

    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        unsupported(callback, "信息流广告");
    }

    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean bean, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        unsupported(callback, "信息流广告");
    }

    @Override
    public void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean bean, IXzKsContentPageAdListener listener) {
    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback) {
        unsupported(callback, "激励视频广告");
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback) {
        unsupported(callback, "全屏视频广告");
    }

    /**
     * release(10) and release(30) each clear one adapter, the other listed types do nothing, and
     * an unlisted value such as 0 clears both. Adapters are only nulled here; no destroy call is
     * made.
     */
    @Override
    public void release(int eType) {
        switch (eType) {
            case 10:// 开屏
                mSplashAd = null;
                break;
            case 30:// 插屏
                mInterstitialAd = null;
                break;
            case 20:
            case 40:
            case 50:
            case 60:
            case 70:
                break;
            default:
                mSplashAd = null;
                mInterstitialAd = null;
                break;
        }
    }
}
