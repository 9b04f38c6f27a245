/*
 * Connects the com.qq.e ad SDK to this SDK's provider contract. Each load method builds one SDK ad
 * object for the configured code id, turns its listener events into calls on the caller's Xz
 * listener and request callback, and shows or renders the ad once it is ready. Success is reported
 * at a point chosen per ad type (load, cache, render or show), and most load and render failures
 * become XzAdError strings passed to requestFailed or onAdError. One shared map counts clicks per
 * placement key: loads reset the key to zero, and once clicks reach MAX_CLICK_SIZE the ad is
 * removed or destroyed. Preload flows keep the loaded ad in inherited fields and receive their
 * event listener later from the matching show method, so a show call must follow its preload.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.zenreren.adsdk.R;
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
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.DownloadConfirmHelper;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XZUIUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * 广点通广告提供者
 */
public class XzGdtAdProvider extends AbsXzGdtAdProvider {
    /**
     * Click counts keyed by placement string such as "sdk_banner". One map serves every ad type,
     * and load/preload pairs that use the same key share it, so a new load of one kind resets the
     * count of an ad of that kind that is still on screen. When a key is absent, the click
     * handlers' intValue call throws, their catch blocks absorb it, and the click is not counted.
     */
    public Map<String, Integer> gdtClickTimesMap = new HashMap<>();

    /**
     * Returns the single instance. The JVM initializes XzGdtAdHelperHolder once, on the first
     * call, and that is when the provider is created.
     */
    public static XzGdtAdProvider get() {
        return XzGdtAdHelperHolder.HOLDER;
    }

    /**
     * Private, so get() is the only way to obtain the provider and all callers share one click
     * map.
     */
    private XzGdtAdProvider() {}

    /**
     * Requests a splash ad and shows it directly in adContainer. Success is reported from
     * onADLoaded and failure from onNoAD. The caller learns of closing either through the SDK's
     * dismissal event or through the click limit below.
     */
    @Override
    public void loadSplashAd(Activity activity, AdSourceBean.SourceInfoListBean bean, ViewGroup adContainer, IXzSplashAdListener mAdCallback, IXzAdRequestCallback callback) {
        //记录每个广告点击次数
        gdtClickTimesMap.put("sdk_splash", 0);
        // The listener captures activity, bean and both callbacks, so events from this SDK object
        // reach only the objects given to this call, even if loadSplashAd runs again.
        SplashAD mSplashAD = new SplashAD(activity, bean.getCodeId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                JkLogUtils.d("请求广点通开屏广告 onADLoaded: ");
                if (mAdCallback != null) {
                    mAdCallback.onAdClose();
                }
            }

            @Override
            public void onNoAD(AdError sdkError) {
                JkLogUtils.d("请求广点通开屏广告 onNoAD: code=" + sdkError.getErrorCode() + ",msg=" + sdkError.getErrorMsg());
                //广告加载失败
                XzAdError adError = new XzAdError(50000, "请求失败: [广点通开屏广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + sdkError.getErrorCode() + ",msg=" + sdkError.getErrorMsg() + "]");
                // Failure goes only to the request callback. The splash listener gets no error
                // call on this path, so callers must watch requestFailed.
                if (callback != null) {
                    callback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onADPresent() {
                JkLogUtils.d("请求广点通开屏广告 onADPresent: ");
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通开屏广告 onADClicked: ");
                // The click is reported and forwarded before counting, so the report is still sent
                // on the click that reaches the limit.
                reportEvent(activity,"sdk_splash", bean, 0, "ad_click","广告点击: ");
                if(mAdCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mAdCallback.onAdClick(callbackModel);
                }
                try {
                    // The count was set to 0 at the start of loadSplashAd. If the key is absent
                    // because a limit was already hit, intValue throws and the empty catch drops
                    // the click.
                    Integer clickTimes = gdtClickTimesMap.get("sdk_splash");
                    int times = clickTimes.intValue() + 1;
                    gdtClickTimesMap.put("sdk_splash", times);
                    // Example trace: after load the stored count is 0 and the first click stores
                    // 1. The branch runs when the stored value first reaches MAX_CLICK_SIZE.
                    // Removing the key then sends later clicks on this ad into the catch, so no
                    // second close follows unless a new load resets it.
                    if(times>=MAX_CLICK_SIZE){
                        //点击次数达到上限后移除记录并关闭广告
                        gdtClickTimesMap.remove("sdk_splash");

                        // The splash was shown in this container, so emptying it takes the ad off
                        // screen before the listener hears onAdClose.
                        if(adContainer!=null && adContainer.getChildCount()>0){
                            adContainer.removeAllViews();
                        }
                        if(mAdCallback!=null){
                            mAdCallback.onAdClose();
                        }
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onADTick(long l) {
                JkLogUtils.d("请求广点通开屏广告 onADTick: ");
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通开屏广告 onADExposure: ");
                reportEvent(activity,"sdk_splash", bean, 0, "ad_show","广告展示: ");
                if(mAdCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mAdCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onADLoaded(long l) {
                // The listener is notified first and the request is then marked successful. Both
                // happen at load, before the SDK has presented the splash.
                JkLogUtils.d("请求广点通开屏广告 onADLoaded: ");
                if (mAdCallback != null) {
                    mAdCallback.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }
        });
        // Made visible before the fetch, because fetchFullScreenAndShowIn both loads the ad and
        // shows it inside this container.
        adContainer.setVisibility(View.VISIBLE);
        mSplashAD.fetchFullScreenAndShowIn(adContainer);
    }

    /**
     * Loads a reward video into the inherited mGdtRewardVideoAD field and plays it as soon as the
     * video is cached. A successful load therefore leads straight to playback on the given
     * activity, with no separate show step for the caller.
     */
    @Override
    public void loadRewardVideoAd(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzRewardVideoAdListener mIRewardVideoAdCallback, IXzAdRequestCallback callback) {
        // Shares the "sdk_rewarded_video" key with preloadRewardVideoAd, so either method resets
        // the count used by both.
        gdtClickTimesMap.put("sdk_rewarded_video", 0);
        mGdtRewardVideoAD = new RewardVideoAD(activity, bean.getCodeId(), new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // Success is reported when the ad data arrives, before the video is cached; a
                // later caching or playback problem does not undo requestSuccess.
                JkLogUtils.d("请求广点通激励视频广告 onADLoaded: ");
                if (mIRewardVideoAdCallback != null) {
                    mIRewardVideoAdCallback.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通激励视频广告 onVideoCached: ");
                if (mIRewardVideoAdCallback != null) {
                    mIRewardVideoAdCallback.onVideoCached();
                }
                // Playback starts on caching. The code reads the field rather than a local, so it
                // shows whatever ad the field currently holds, and it does nothing once the click
                // limit has cleared the field. Exceptions from showAD are swallowed.
                try {
                    if (mGdtRewardVideoAD != null) {
                        mGdtRewardVideoAD.showAD(activity);
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onADExpose() {
                JkLogUtils.d("请求广点通激励视频广告 onADExpose: ");
                // Exposure is reported with the Activity-taking reportEvent overload before the
                // listener's onAdShow.
                reportEvent(activity,"sdk_rewarded_video", bean, 0, "ad_show","广告展示: ");
                if (mIRewardVideoAdCallback != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mIRewardVideoAdCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                JkLogUtils.d("请求广点通激励视频广告 onReward: ");
                if (mIRewardVideoAdCallback != null) {
                    // The reward map from the SDK is not inspected; the listener only learns that
                    // a reward was granted.
                    mIRewardVideoAdCallback.onAdReward();
                }
            }

            @Override
            public void onADShow() {
                JkLogUtils.d("请求广点通激励视频广告 onADShow: ");
            }

            @Override
            public void onADClick() {
                JkLogUtils.d("请求广点通激励视频广告 onADClick: ");
                reportEvent(activity,"sdk_rewarded_video", bean, 0, "ad_click","广告点击: ");
                if(mIRewardVideoAdCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mIRewardVideoAdCallback.onAdClick(callbackModel);
                }
                try {
                    Integer clickTimes = gdtClickTimesMap.get("sdk_rewarded_video");
                    int times = clickTimes.intValue() + 1;
                    gdtClickTimesMap.put("sdk_rewarded_video", times);
                    if(times>=MAX_CLICK_SIZE){
                        //点击次数达到上限后移除记录并关闭广告
                        gdtClickTimesMap.remove("sdk_rewarded_video");

                        // Dropping the reference stops a later onVideoCached from showing this ad.
                        // No destroy call is made here, and the SDK's own close events can still
                        // arrive.
                        mGdtRewardVideoAD = null;
                        if(mIRewardVideoAdCallback!=null){
                            mIRewardVideoAdCallback.onAdClose();
                        }
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通激励视频广告 onVideoComplete: ");
                if (mIRewardVideoAdCallback != null) {
                    mIRewardVideoAdCallback.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                JkLogUtils.d("请求广点通激励视频广告 onADClose: ");
                if (mIRewardVideoAdCallback != null) {
                    mIRewardVideoAdCallback.onAdClose();
                }
            }

            @Override
            public void onError(AdError sdkError) {
                JkLogUtils.d("请求广点通激励视频广告 onError: code=" + sdkError.getErrorCode() + ",msg=" + sdkError.getErrorMsg());
                //广告加载失败
                XzAdError adError = new XzAdError(50000, "请求失败: [广点通激励视频广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + sdkError.getErrorCode() + ",msg=" + sdkError.getErrorMsg() + "]");
                // Load errors go only to the request callback; the reward listener gets no
                // onAdError here.
                if (callback != null) {
                    callback.requestFailed(adError.toString());
                }
            }
        }, false);
        //加载激励视频广告
        mGdtRewardVideoAD.loadAD();
    }

    /**
     * Loads a reward video into mGdtPreloadRewardVideoAD without showing it. Only the request
     * callback is known now, so player events go to mPreloadRewardVideoCallback, which
     * showPreloadRewardVideo assigns later. Events that arrive before a show reach whatever
     * listener the previous show left, or none.
     */
    @Override
    public void preloadRewardVideoAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzAdRequestCallback callback) {
        gdtClickTimesMap.put("sdk_rewarded_video", 0);
        mGdtPreloadRewardVideoAD  = new RewardVideoAD(context, bean.getCodeId(), new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // The request succeeds at load. The listener call only fires if some earlier show
                // has already stored a listener.
                JkLogUtils.d("请求广点通预加载激励视频广告 onADLoaded: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                // Unlike the direct load, caching does not start playback here; display waits for
                // showPreloadRewardVideo.
                JkLogUtils.d("请求广点通预加载激励视频广告 onVideoCached: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onADExpose() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADExpose: ");
                // Uses the reportEvent overload that needs no Activity, because preloading was
                // given only a Context.
                reportEvent("sdk_rewarded_video", true, bean, 0, "ad_show","广告展示: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                JkLogUtils.d("请求广点通预加载激励视频广告 onReward: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            @Override
            public void onADShow() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADShow: ");
            }

            @Override
            public void onADClick() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADClick: ");
                reportEvent("sdk_rewarded_video", true, bean, 0, "ad_click","广告点击: ");
                if(mPreloadRewardVideoCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(callbackModel);
                }
                try {
                    Integer clickTimes = gdtClickTimesMap.get("sdk_rewarded_video");
                    int times = clickTimes.intValue() + 1;
                    gdtClickTimesMap.put("sdk_rewarded_video", times);
                    if(times>=MAX_CLICK_SIZE){
                        //点击次数达到上限后移除记录并关闭广告
                        gdtClickTimesMap.remove("sdk_rewarded_video");

                        // Clearing the field makes a later showPreloadRewardVideo take its empty
                        // branch and report an error instead of showing a clicked-out ad.
                        mGdtPreloadRewardVideoAD = null;
                        if(mPreloadRewardVideoCallback!=null){
                            mPreloadRewardVideoCallback.onAdClose();
                        }
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onVideoComplete: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADClose: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onError(AdError sdkError) {
                JkLogUtils.d("请求广点通预加载激励视频广告 onError: ");
                //广告加载失败
                XzAdError adError = new XzAdError(50000, "请求失败: [广点通激励视频预加载广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + sdkError.getErrorCode() + ",msg=" + sdkError.getErrorMsg() + "]");
                // Preload failure reaches only the request callback, since no listener for this ad
                // has necessarily been supplied yet.
                if (callback != null) {
                    callback.requestFailed(adError.toString());
                }
            }
        }, false);
        //加载激励视频广告
        mGdtPreloadRewardVideoAD.loadAD();
    }

    /**
     * Shows the preloaded reward video if the SDK still reports it as usable. The listener is
     * stored first so the preload's SDK listener, which reads the field, forwards later events to
     * it.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzRewardVideoAdListener mPreloadRewardVideoCallback) {
        this.mPreloadRewardVideoCallback = mPreloadRewardVideoCallback;
        if (mGdtPreloadRewardVideoAD != null) {

            //检查预加载的广告资源是否仍然有效
            VideoAdValidity videoAdValidity = mGdtPreloadRewardVideoAD.checkValidity();
            // Any validity result other than VALID is treated as failure, and the enum constant's
            // name is appended to the error message so the reason shows in the report.
            if (videoAdValidity == VideoAdValidity.VALID) {
                try {
                    // Exceptions from showAD are swallowed, so in that case the listener receives
                    // neither a show nor an error.
                    mGdtPreloadRewardVideoAD.showAD(activity);
                } catch (Throwable e) {
                }
            } else {
                JkLogUtils.d("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告超时");
                //广告加载失败
                XzAdError adError = new XzAdError(50000, "请求失败: [广点通激励视频预加载广告>预加载广告"+videoAdValidity.name()+"]");
                reportEvent("sdk_rewarded_video", true, bean, 0, "ad_error",adError.toString());
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdError(adError.toString());
                }
            }
            // Cleared on both branches, so one preloaded ad is offered at most once and the next
            // show needs a new preload.
            mGdtPreloadRewardVideoAD = null;
        } else {
            // The field is null when no preload has finished, when it was already shown, or when
            // the click limit cleared it; each case ends in the same error report.
            JkLogUtils.d("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告数据为空");
            //广告加载失败
            XzAdError adError = new XzAdError(50000, "请求失败: [广点通激励视频预加载广告>广点通激励视频预加载广告数据为空]");
            reportEvent("sdk_rewarded_video", true, bean, 0, "ad_error",adError.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(adError.toString());
            }
        }
    }

    /**
     * Loads a full-screen interstitial and shows it once it has rendered and is valid. The field
     * holds only one ad, so any previous instance is destroyed before it is replaced.
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzRewardVideoAdListener mAdCallback, IXzAdRequestCallback callback) {
        if (mGdtFullScreenVideoAD != null) {
            mGdtFullScreenVideoAD.destroy();
            mGdtFullScreenVideoAD = null;
        }
        //记录每个广告点击次数
        gdtClickTimesMap.put("sdk_full_screen_video", 0);

        // Full-screen video is served through the unified interstitial type and requested with
        // loadFullScreenAD at the end of this method.
        mGdtFullScreenVideoAD = new UnifiedInterstitialAD(activity, bean.getCodeId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Receipt alone does not count as success for this type; onRenderSuccess decides
                // whether the request succeeded.
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADLoaded: ");
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onVideoCached: ");
            }

            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                //广告加载失败
                if (callback != null) {
                    // Failure reaches only the request callback; the listener receives nothing.
                    XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通插屏全屏(全屏视频)广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onADOpened() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADOpened: ");
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADExposure: ");
                // The show is reported before the listener's onAdShow, in the same order as the
                // other ad types.
                reportEvent(activity,"sdk_full_screen_video", bean, 0, "ad_show","广告展示: ");
                if (mAdCallback != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mAdCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADClicked: ");
                reportEvent(activity,"sdk_full_screen_video", bean, 0, "ad_click","广告点击: ");
                if(mAdCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mAdCallback.onAdClick(callbackModel);
                }
                try {
                    Integer clickTimes = gdtClickTimesMap.get("sdk_full_screen_video");
                    int times = clickTimes.intValue() + 1;
                    gdtClickTimesMap.put("sdk_full_screen_video", times);
                    if(times>=MAX_CLICK_SIZE){
                        //点击次数达到上限后移除记录并关闭广告
                        gdtClickTimesMap.remove("sdk_full_screen_video");

                        // Destroying and clearing the field means that a later render or show
                        // callback for this ad finds null instead of a destroyed object.
                        if(mGdtFullScreenVideoAD!=null){
                            mGdtFullScreenVideoAD.destroy();
                            mGdtFullScreenVideoAD = null;
                        }
                        if(mAdCallback!=null){
                            mAdCallback.onAdClose();
                        }
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onADLeftApplication() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADLeftApplication: ");
            }

            @Override
            public void onRenderSuccess() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onRenderSuccess: ");
                // Three outcomes are possible. A null field gives a failure naming the missing
                // object. An invalid ad gives a failure saying the data expired. A valid ad
                // notifies onAdLoaded, queues the show and reports success.
                if (mGdtFullScreenVideoAD != null) {
                    if (mGdtFullScreenVideoAD.isValid()) {
                        if (mAdCallback != null) {
                            mAdCallback.onAdLoaded();
                        }
                        // The show is queued on the main-thread executor and reads the field when
                        // it runs. requestSuccess below does not wait for it.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                //展示全屏广告
                                mGdtFullScreenVideoAD.showFullScreenAD(activity);
                            }
                        });
                        if (callback != null) {
                            callback.requestSuccess();
                        }
                    } else {
                        //广告加载失败
                        if (callback != null) {
                            XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + bean.getCodeId() + ",sdkError:广告数据已失效]");
                            callback.requestFailed(xzAdError.toString());
                        }
                    }
                } else {
                    //广告加载失败
                    if (callback != null) {
                        XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + bean.getCodeId() + ",sdkError:广告对象为空mGdtFullScreenVideoAD]");
                        callback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onRenderFail() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onRenderFail: ");
                //广告加载失败
                if (callback != null) {
                    // Render failure goes only to the request callback, with the same message
                    // shape as the other failures here.
                    XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + bean.getCodeId() + ",sdkError:渲染失败]");
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onADClosed() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADClosed: ");
                // The SDK's own close event is forwarded unchanged; no destroy is done here, and
                // the next load destroys the old instance.
                if (mAdCallback != null) {
                    mAdCallback.onAdClose();
                }
            }
        });
        mGdtFullScreenVideoAD.loadFullScreenAD();
    }

    /**
     * Full-screen preload is not supported. The method clears the stored preload listener and
     * fails the request at once, so no SDK call is made.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzAdRequestCallback callback) {
        mPreloadFullScreenVideoCallback = null;
        //广告加载失败
        if (callback != null) {
            callback.requestFailed("广点通广告不支持全屏视频");
        }
    }

    /**
     * Stores the listener and then reports the same unsupported error, so this show always ends in
     * onAdError.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzRewardVideoAdListener mPreloadFullScreenVideoCallback) {
        this.mPreloadFullScreenVideoCallback = mPreloadFullScreenVideoCallback;
        //广告加载失败
        if (mPreloadFullScreenVideoCallback != null) {
            mPreloadFullScreenVideoCallback.onAdError("广点通广告不支持全屏视频");
        }
    }

    /**
     * Loads a banner into mGdtBannerAD and adds it to adContainer on receipt, sized to the screen
     * width. An existing banner is destroyed first because the field holds only one.
     */
    @Override
    public void loadBannerAd(Activity activity, AdSourceBean.SourceInfoListBean bean, ViewGroup adContainer, IXzBannerAdListener mAdCallback, IXzAdRequestCallback callback) {
        if (mGdtBannerAD != null) {
            mGdtBannerAD.destroy();
            mGdtBannerAD = null;
        }
        //记录每个广告点击次数
        gdtClickTimesMap.put("sdk_banner", 0);
        mGdtBannerAD = new UnifiedBannerView(activity, bean.getCodeId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通Banner广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                //广告加载失败
                XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通Banner广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            // Receipt is treated as success for banners; there is no separate render step.
            @Override
            public void onADReceive() {
                JkLogUtils.d("请求广点通Banner广告 onADReceive: ");
                // The field is checked because the click limit or a newer load may have destroyed
                // and cleared it. In that case nothing is added and no success is reported.
                if (mGdtBannerAD != null) {
                    // Emptying the container first keeps only this banner in it, even if loads
                    // repeat.
                    adContainer.removeAllViews();
                    //按屏幕宽度展示,高度为宽度的1/6.4
                    Point screenSize = new Point();
                    // Reads the display size in pixels from the activity's window so that the
                    // banner spans the full width.
                    activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
                    // Example: a screen 1080 px wide gives 1080 / 6.4 = 168.75, which rounds to a
                    // height of 169 px.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
                    adContainer.addView(mGdtBannerAD, layoutParams);
                    if (mAdCallback != null) {
                        mAdCallback.onAdLoaded();
                    }
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通Banner广告 onADClicked: ");
                reportEvent(activity,"sdk_banner", bean, 0, "ad_click","广告点击: ");
                if(mAdCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mAdCallback.onAdClick(callbackModel);
                }
                try {
                    Integer clickTimes = gdtClickTimesMap.get("sdk_banner");
                    int times = clickTimes.intValue() + 1;
                    gdtClickTimesMap.put("sdk_banner", times);
                    if(times>=MAX_CLICK_SIZE){
                        //点击次数达到上限后移除记录并关闭广告
                        gdtClickTimesMap.remove("sdk_banner");

                        // The banner view lives in this container, so emptying it removes the ad.
                        // Destroying the view and nulling the field follow, so onADReceive can no
                        // longer re-add it.
                        if(adContainer!=null && adContainer.getChildCount()>0){
                            adContainer.removeAllViews();
                        }
                        if(mGdtBannerAD!=null){
                            mGdtBannerAD.destroy();
                            mGdtBannerAD = null;
                        }
                        if(mAdCallback!=null){
                            mAdCallback.onAdClose();
                        }
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onADCloseOverlay() {
                JkLogUtils.d("请求广点通Banner广告 onADCloseOverlay: ");
                if (mAdCallback != null) {
                    mAdCallback.onADCloseOverlay();
                }
            }

            @Override
            public void onADClosed() {
                JkLogUtils.d("请求广点通Banner广告 onADClosed: ");
                if (mAdCallback != null) {
                    mAdCallback.onAdClose();
                }
                // Runs after onAdClose. Unlike the click-limit path, the banner is only removed
                // here, not destroyed; the next loadBannerAd destroys it.
                adContainer.removeAllViews();
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通Banner广告 onADExposure: ");
                reportEvent(activity,"sdk_banner", bean, 0, "ad_show","广告展示: ");
                if(mAdCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mAdCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onADLeftApplication() {
                JkLogUtils.d("请求广点通Banner广告 onADLeftApplication: ");
                if (mAdCallback != null) {
                    mAdCallback.onADLeftApplication();
                }
            }

            @Override
            public void onADOpenOverlay() {
                JkLogUtils.d("请求广点通Banner广告 onADOpenOverlay: ");
                if (mAdCallback != null) {
                    mAdCallback.onADOpenOverlay();
                }
            }
        });
        // Loading starts only after the view and listener exist; results arrive in onNoAD or
        // onADReceive.
        mGdtBannerAD.loadAD();
    }

    /**
     * Loads an interstitial, waits for render success and then shows it on the main thread. The
     * request is marked successful only inside the show task, after show() has run.
     */
    @Override
    public void loadInteractionExpressAd(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzInterstitialAdListener mAdCallback, IXzAdRequestCallback callback) {
        // Closes and destroys the previous interstitial, because the field holds only one and a
        // new load replaces it.
        if (mGdtInterstitialAD != null) {
            mGdtInterstitialAD.close();
            mGdtInterstitialAD.destroy();
            mGdtInterstitialAD = null;
        }
        //记录每个广告点击次数
        gdtClickTimesMap.put("sdk_interstitial", 0);
        mGdtInterstitialAD = new UnifiedInterstitialAD(activity, bean.getCodeId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADClosed() {
                JkLogUtils.d("请求广点通插屏广告 onClose: ");
                if (mAdCallback != null) {
                    mAdCallback.onAdClose();
                }
            }

            // Exposure notifies the listener without a reportEvent call. The ad_show report for
            // this type is sent from the show task in onRenderSuccess instead.
            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通插屏广告 onExpose: ");
                if(mAdCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mAdCallback.onAdShow(callbackModel);
                }
            }

            @Override
            public void onADReceive() {
                // Receipt notifies the listener that the ad loaded, but the request callback waits
                // for rendering and showing.
                JkLogUtils.d("请求广点通插屏广告 onADLoaded: ");
                if (mAdCallback != null) {
                    mAdCallback.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通插屏广告 onError: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                //广告加载失败
                XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                // Load errors reach only the request callback.
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通插屏广告 onClick: ");
                reportEvent(activity,"sdk_interstitial", bean, 0, "ad_click","广告点击: ");
                if(mAdCallback!=null){
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                    mAdCallback.onAdClick(callbackModel);
                }
                try {
                    Integer clickTimes = gdtClickTimesMap.get("sdk_interstitial");
                    int times = clickTimes.intValue() + 1;
                    gdtClickTimesMap.put("sdk_interstitial", times);
                    if(times>=MAX_CLICK_SIZE){
                        //点击次数达到上限后移除记录并关闭广告
                        gdtClickTimesMap.remove("sdk_interstitial");

                        // Closing before destroying takes the interstitial off screen first.
                        // Nulling the field makes a late onRenderSuccess take the failure path.
                        if(mGdtInterstitialAD!=null){
                            mGdtInterstitialAD.close();
                            mGdtInterstitialAD.destroy();
                            mGdtInterstitialAD = null;
                        }
                        if(mAdCallback!=null){
                            mAdCallback.onAdClose();
                        }
                    }
                } catch (Throwable e) {
                }
            }

            // Render failure is reported and sent to the ad listener as onAdError. The request
            // callback is not called on this path.
            @Override
            public void onRenderFail() {
                JkLogUtils.d("请求广点通插屏广告 onRenderFail: ");
                //广告渲染失败
                XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求失败 onRenderFail:");
                reportEvent(activity,"sdk_interstitial", bean, 0, "ad_error",xzAdError.toString());
                if (mAdCallback != null) {
                    mAdCallback.onAdError(xzAdError.toString());
                }
            }

            @Override
            public void onRenderSuccess() {
                JkLogUtils.d("请求广点通插屏广告 onRenderSuccess: ");
                // Shows only if the field is set, the ad is valid and the activity is not
                // finishing. When any of these checks fails, the code falls through to the shared
                // failure message below.
                if (mGdtInterstitialAD != null) {
                    if (mGdtInterstitialAD.isValid()) {
                        // A null or finishing activity cannot host the interstitial, so it counts
                        // as a failed request.
                        if (activity != null && !activity.isFinishing()) {
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                @Override
                                public void run() {
                                    //展示插屏广告
                                    mGdtInterstitialAD.show();
                                    reportEvent(activity,"sdk_interstitial", bean, 0, "ad_show","广告展示: ");
                                    if (callback != null) {
                                        callback.requestSuccess();
                                    }
                                }
                            });
                            // Returns so that the failure report below runs only when a check has
                            // failed.
                            return;
                        }
                    }
                    //广告加载失败
                    XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求成功codeId:" + bean.getCodeId() + ",sdkError:广告返回为空mGdtInterstitialAD=null]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                } else {
                    //广告加载失败
                    XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求成功codeId:" + bean.getCodeId() + ",sdkError:广告返回为空mGdtInterstitialAD=null]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onVideoCached() {
            }
        });
        // Registers a media listener whose handlers all do nothing; video events of the
        // interstitial are not forwarded.
        mGdtInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoPageClose() {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoStart() {
            }
        });
        // Playback policy and the 6-to-60 duration bounds are set before loadAD, so the request is
        // made with them.
        mGdtInterstitialAD.setVideoPlayPolicy(1);
        mGdtInterstitialAD.setMaxVideoDuration(60);
        mGdtInterstitialAD.setMinVideoDuration(6);
        // Autoplay is muted while the detail page plays with sound. The numeric autoplay policy is
        // passed to the SDK unchanged.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        mGdtInterstitialAD.setVideoOption(videoOption);
        mGdtInterstitialAD.loadAD();
    }

    /**
     * Interstitial preload is not supported; the request fails at once without any SDK call.
     */
    @Override
    public void preloadInteractionExpressAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzAdRequestCallback callback) {
        if (callback != null) {
            callback.requestFailed("广点通不支持预加载插屏广告");
        }
    }

    /**
     * Always answers with the unsupported error, so callers never get a preloaded interstitial
     * from this provider.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String locationCode, AdSourceBean.SourceInfoListBean bean, IXzInterstitialAdListener mAdCallback) {
        if (mAdCallback != null) {
            mAdCallback.onAdError("广点通不支持预加载插屏广告");
        }
    }

    /**
     * Always false, which keeps callers from taking the preloaded-interstitial path for this
     * provider.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean bean) {
        return false;
    }

    /**
     * Nothing is cached for interstitials, so there is nothing to remove.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean bean) {
    }

    /**
     * Does nothing, so mAdCallback receives no events for this ad type from this provider.
     */
    @Override
    public void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean bean, IXzKsContentPageAdListener mAdCallback) {
    }

    /**
     * 请求广点通信息流模板广告,并将广告添加到容器中渲染
     */
    @Override
    public void loadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean bean, ViewGroup adContainer, IXzFeedExpressAdListener mAdCallback, IXzAdRequestCallback callback) {
        //记录每个广告点击次数
        gdtClickTimesMap.put("sdk_feed_draw", 0);
        // Full width with automatic height lets the template fit the container's width and size
        // its own height.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // The listener routes load, render, click and close events. Success is reported only from
        // onRenderSuccess, not when the data arrives.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, bean.getCodeId(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        JkLogUtils.d("请求广点通信息流模板广告 onADLoaded: ");
                        // Only the first view is used, which matches the single ad requested by
                        // loadAD(1).
                        if (adList != null && adList.size() > 0) {
                            //加载成功后需要调用render()进行渲染
                            NativeExpressADView adView = adList.get(0);
                            // Download-type ads use the shared confirm listener from
                            // DownloadConfirmHelper.
                            adView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                            // For pattern type 2 a media listener is attached, but every handler
                            // in it is empty, so video events are not forwarded.
                            if (adView.getBoundData().getAdPatternType() == 2) {
                                adView.setMediaListener(new NativeExpressMediaListener() {
                                    @Override
                                    public void onVideoInit(NativeExpressADView adView) {
                                    }

                                    @Override
                                    public void onVideoLoading(NativeExpressADView adView) {
                                    }

                                    @Override
                                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                                    }

                                    @Override
                                    public void onVideoStart(NativeExpressADView adView) {
                                    }

                                    @Override
                                    public void onVideoPause(NativeExpressADView adView) {
                                    }

                                    @Override
                                    public void onVideoComplete(NativeExpressADView adView) {
                                    }

                                    @Override
                                    public void onVideoError(NativeExpressADView adView, AdError adError) {
                                    }

                                    @Override
                                    public void onVideoPageOpen(NativeExpressADView adView) {
                                    }

                                    @Override
                                    public void onVideoPageClose(NativeExpressADView adView) {
                                    }
                                    @Override
                                    public void onVideoCached(NativeExpressADView nativeExpressADView) {
                                    }
                                });
                            }
                            // View work is posted to the main thread. The view is detached from
                            // any earlier parent first, because addView throws
                            // IllegalStateException for a child that already has a parent.
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if(adView.getParent()!=null && adView.getParent() instanceof  ViewGroup){
                                        ((ViewGroup)adView.getParent()).removeView(adView);
                                    }
                                    adContainer.removeAllViews();
                                    adContainer.addView(adView);
                                    // render() is called only after the view is in the container.
                                    // Its outcome arrives in onRenderSuccess or onRenderFail
                                    // below.
                                    adView.render();
                                }
                            });

                        } else {
                            //广告加载失败
                            if (callback != null) {
                                // An empty list fails the request without reporting an event.
                                XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通信息流模板广告" + ">广告请求成功codeId:" + bean.getCodeId() + ",sdkError:广告返回数据为空]");
                                callback.requestFailed(xzAdError.toString());
                            }
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板广告 onRenderSuccess: ");
                        //渲染成功才算广告请求成功
                        if (mAdCallback != null) {
                            mAdCallback.onAdLoaded();
                            mAdCallback.onRenderSuccess();
                        }
                        if (callback!= null) {
                            callback.requestSuccess();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板广告 onRenderFail: ");
                        //广告渲染失败
                        XzAdError xzAdError = new XzAdError(50000, "广告错误: [广点通信息流模板广告>广告渲染失败]");
                        // Render failure is reported as ad_error, then sent to both the listener
                        // and the request callback.
                        reportEvent(activity,"sdk_feed_draw", bean, 0, "ad_error",xzAdError.toString());
                        if(mAdCallback!=null){
                            mAdCallback.onRenderFail();
                        }
                        if (callback != null) {
                            callback.requestFailed(xzAdError.toString());
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板广告 onADExposure: ");
                        reportEvent(activity, "sdk_feed_draw", bean, 0, "ad_show","广告展示: ");
                        if(mAdCallback!=null){
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                            mAdCallback.onAdShow(callbackModel);
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板广告 onADClicked: ");
                        reportEvent(activity, "sdk_feed_draw", bean, 0, "ad_click","广告点击: ");
                        if(mAdCallback!=null){
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                            mAdCallback.onAdClick(callbackModel);
                        }
                        try {
                            Integer clickTimes = gdtClickTimesMap.get("sdk_feed_draw");
                            int times = clickTimes.intValue() + 1;
                            gdtClickTimesMap.put("sdk_feed_draw", times);
                            // Unlike the banner, the template view is not destroyed. It is removed
                            // from the container and the listener receives onAdClose.
                            if(times>=MAX_CLICK_SIZE){
                                //点击次数达到上限后移除记录并关闭广告
                                gdtClickTimesMap.remove("sdk_feed_draw");

                                if(adContainer!=null && adContainer.getChildCount()>0){
                                    adContainer.removeAllViews();
                                }

                                if(mAdCallback!=null){
                                    mAdCallback.onAdClose();
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板广告 onADClosed: ");
                        if(mAdCallback!=null){
                            mAdCallback.onAdClose();
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板广告 onADLeftApplication: ");
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板广告 onADOpenOverlay: ");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板广告 onADCloseOverlay: ");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        JkLogUtils.d("请求广点通信息流模板广告 失败: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                        //广告加载失败
                        XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通信息流模板广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                        if (callback != null) {
                            callback.requestFailed(xzAdError.toString());
                        }
                    }
                });
        //下载类广告使用SDK默认的下载确认策略
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // Download confirm policy is set before loading so it applies to the requested ad.
        nativeExpressAD.loadAD(1); // 请求1条广告
    }

    /**
     * Loads one template view and caches it in mPreloadGdtFeedExpressADView without rendering.
     * showPreloadFeedExpressAd renders it and supplies the listener. This method stores no
     * "sdk_feed_draw" count, so clicks use whatever loadFeedExpressAd last left under that key, or
     * go uncounted if there is none.
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzAdRequestCallback callback) {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, bean.getCodeId(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onADClicked: ");
                        // Uses the Context-free reportEvent overload, because preloading has no
                        // Activity.
                        reportEvent("sdk_feed_draw", true, bean, 0, "ad_click","广告点击: ");
                        if(mPreloadFeedExpressAdListener!=null){
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                            mPreloadFeedExpressAdListener.onAdClick(callbackModel);
                        }
                        try {
                            Integer clickTimes = gdtClickTimesMap.get("sdk_feed_draw");
                            int times = clickTimes.intValue() + 1;
                            gdtClickTimesMap.put("sdk_feed_draw", times);
                            if(times>=MAX_CLICK_SIZE){
                                //点击次数达到上限后移除记录并关闭广告
                                gdtClickTimesMap.remove("sdk_feed_draw");

                                // Destroys the clicked view itself. The cached field is not
                                // cleared here.
                                if(adView!=null){
                                    adView.destroy();
                                }
                                if(mPreloadFeedExpressAdListener!=null){
                                    mPreloadFeedExpressAdListener.onAdClose();
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onADCloseOverlay: ");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onADClosed: ");
                        if(mPreloadFeedExpressAdListener!=null){
                            mPreloadFeedExpressAdListener.onAdClose();
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onADExposure: ");
                        reportEvent("sdk_feed_draw", true, bean, 0, "ad_show","广告展示: ");
                        if(mPreloadFeedExpressAdListener!=null){
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent",bean.getAppId(),bean.getCodeId());
                            mPreloadFeedExpressAdListener.onAdShow(callbackModel);
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onADLeftApplication: ");
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onADLoaded: ");
                        if (adList != null && adList.size() > 0) {
                            //缓存预加载的广告,展示时再渲染
                            mPreloadGdtFeedExpressADView = adList.get(0);
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            //广告加载失败
                            XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>广告请求成功codeId:" + bean.getCodeId() + ",sdkError:广告返回为空]");
                            if (callback != null) {
                                callback.requestFailed(xzAdError.toString());
                            }
                        }
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onADOpenOverlay: ");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                        //广告加载失败
                        XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                        if (callback != null) {
                            callback.requestFailed(xzAdError.toString());
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderFail: ");
                        //广告渲染失败
                        XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>渲染失败]");
                        // Render failure of a preloaded view goes to the listener that the show
                        // call stored, since the request callback has already reported success.
                        reportEvent("sdk_feed_draw", true, bean, 0, "ad_error",xzAdError.toString());
                        if(mPreloadFeedExpressAdListener!=null){
                            mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        // Only logs. The show method has already sent onAdLoaded with the view.
                        JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderSuccess: ");
                    }
                });
        nativeExpressAD.loadAD(1);
    }

    /**
     * Renders the cached template view and hands it to the listener, which places it. The listener
     * is stored first so the preload's SDK listener forwards clicks, exposure and render failure
     * to it.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean bean, IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener) {
        this.mPreloadFeedExpressAdListener = mPreloadFeedExpressAdListener;
        if (mPreloadGdtFeedExpressADView != null) {
            // The cached field is not cleared, so another call renders and returns the same view
            // until a new preload replaces it.
            mPreloadGdtFeedExpressADView.render();
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdLoaded(mPreloadGdtFeedExpressADView);
            }
        } else {
            //广告加载失败
            XzAdError xzAdError = new XzAdError(50000, "广告错误: [广点通信息流模板预加载广告>预加载的广告对象为空mPreloadGdtFeedExpressADView=null]");
            // A null cache means no preload has finished yet; this is reported as ad_error and
            // sent to the listener.
            reportEvent("sdk_feed_draw", true, bean, 0, "ad_error",xzAdError.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Loads a self-rendered native ad and wraps each returned item in XzFeedNativeAdImpl tagged
     * "tencent". Binding, display and clicks are left to the caller, so this path keeps no click
     * count.
     */
    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean bean, IXzFeedNativeAdListener<List<IXzFeedAd>> mAdCallback, IXzAdRequestCallback callback) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, bean.getCodeId(), new NativeADUnifiedListener() {

            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                //广告加载失败
                XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onADLoaded: ");
                if (adList != null && adList.size() > 0) {
                    List<IXzFeedAd> adEntityList = new ArrayList<>();
                    IXzFeedAd iXzFeedAd;
                    for (NativeUnifiedADData nativeUnifiedADData : adList) {
                        JkLogUtils.d("请求广点通信息流自渲染广告 add: ?? " + (nativeUnifiedADData == null));
                        // Items are wrapped even if null; the log line above records that case
                        // before wrapping.
                        iXzFeedAd = new XzFeedNativeAdImpl("tencent", bean, nativeUnifiedADData);
                        adEntityList.add(iXzFeedAd);
                    }
                    if (mAdCallback != null) {
                        // The listener receives the whole wrapped list before the request is
                        // marked successful.
                        mAdCallback.onAdLoaded(adEntityList);
                    }
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                } else {
                    JkLogUtils.d("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    //广告加载失败
                    XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + bean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(adError.toString());
                    }
                }
            }
        });
        //下载类广告使用SDK默认的下载确认策略
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // One ad per request; the loop above normally handles one item.
        nativeUnifiedAD.loadData(1);//一次请求一条广告
    }

    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean bean, ViewGroup adContainer, IXzFeedExpressAdListener mAdCallback, IXzAdRequestCallback callback) {
        //记录每个广告点击次数
        gdtClickTimesMap.put("sdk_feed_native", 0);
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, bean.getCodeId(), new NativeADUnifiedListener() {

            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                //广告加载失败
                XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onADLoaded: ");
                if (adList != null && adList.size() > 0) {
                    List<IXzFeedAd> adEntityList = new ArrayList<>();
                    IXzFeedAd iXzFeedAd;
                    for (NativeUnifiedADData nativeUnifiedADData : adList) {
                        JkLogUtils.d("请求广点通信息流自渲染广告 add: ?? " + (nativeUnifiedADData == null));
                        iXzFeedAd = new XzFeedNativeAdImpl("tencent", bean, nativeUnifiedADData);
                        adEntityList.add(iXzFeedAd);
                    }
                    if (mAdCallback != null) {
                        mAdCallback.onAdLoaded();
                    }
                    if (callback != null) {
                        callback.requestSuccess();
                    }

                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    // Binding runs directly in the SDK callback and not through the main-thread
                    // executor that the other container overload uses.
                    bindNativeAdData(context,adList.get(0),adContainer,bean);
                } else {
                    JkLogUtils.d("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    //广告加载失败
                    XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + bean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(adError.toString());
                    }
                }
            }
        });
        //下载类广告使用SDK默认的下载确认策略
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeUnifiedAD.loadData(1);//一次请求一条广告
    }

    /**
     * Hands the wrapped ads to the caller and also binds the first one into adContainer on the
     * main thread. The click count is reset when data arrives, not before the request.
     */
    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean bean, ViewGroup adContainer, IXzFeedNativeAdListener<List<IXzFeedAd>> mAdCallback, IXzAdRequestCallback callback) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, bean.getCodeId(), new NativeADUnifiedListener() {

            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                //广告加载失败
                XzAdError xzAdError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + bean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onADLoaded: ");
                if (adList != null && adList.size() > 0) {
                    List<IXzFeedAd> adEntityList = new ArrayList<>();
                    IXzFeedAd iXzFeedAd;
                    for (NativeUnifiedADData nativeUnifiedADData : adList) {
                        JkLogUtils.d("请求广点通信息流自渲染广告 add: ?? " + (nativeUnifiedADData == null));
                        iXzFeedAd = new XzFeedNativeAdImpl("tencent", bean, nativeUnifiedADData);
                        adEntityList.add(iXzFeedAd);
                    }
                    if (mAdCallback != null) {
                        mAdCallback.onAdLoaded(adEntityList);
                    }
                    if (callback != null) {
                        callback.requestSuccess();
                    }

                    //记录每个广告点击次数
                    gdtClickTimesMap.put("sdk_feed_native", 0);
                    // View inflation and binding are posted to the main thread because they create
                    // and attach views.
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            bindNativeAdData(context,adList.get(0),adContainer,bean);
                        }
                    });
                } else {
                    JkLogUtils.d("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    //广告加载失败
                    XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + bean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(adError.toString());
                    }
                }
            }
        });
        //下载类广告使用SDK默认的下载确认策略
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeUnifiedAD.loadData(1);//一次请求一条广告
    }


    /**
     * Inflates the native layout, fills it from the ad data, registers clickable and CTA views
     * with the SDK and replaces adContainer's contents with it. Listeners are attached through
     * setAdListener during binding.
     */
    private void bindNativeAdData(Context context, NativeUnifiedADData nativeUnifiedADData ,ViewGroup adContainer,AdSourceBean.SourceInfoListBean adBean){
        // Inflated with a null parent; layout parameters come from adContainer when the view is
        // added at the end.
        View nativeAdModelItem = View.inflate(context, R.layout.xz_ad_feed_native_gdt_layout, null);
        int adPatternType = nativeUnifiedADData.getAdPatternType();//广告类型(getAdPatternType == 2 代表有视频素材)
        MediaView mediaView = nativeAdModelItem.findViewById(R.id.xz_gdt_media_view);
        ImageView xz_img_ad_large_pic = nativeAdModelItem.findViewById(R.id.xz_img_ad_large_pic);
        // Pattern type 2 shows the MediaView and hides the picture. Every other type loads the
        // image URL into the picture and hides the MediaView.
        if (adPatternType == 2) {
            //视频
            mediaView.setVisibility(View.VISIBLE);
            xz_img_ad_large_pic.setVisibility(View.GONE);
        } else {
            //图片
            x.image().bind(xz_img_ad_large_pic,nativeUnifiedADData.getImgUrl());
            mediaView.setVisibility(View.GONE);
            xz_img_ad_large_pic.setVisibility(View.VISIBLE);
        }
        // Clicks are bound to this container found in the inflated layout, not to adContainer.
        NativeAdContainer container = nativeAdModelItem.findViewById(R.id.xz_ad_container);
        //标题
        TextView xz_tv_feed_title = nativeAdModelItem.findViewById(R.id.xz_tv_feed_title);
        //应用图标
        ImageView xz_img_app_icon = nativeAdModelItem.findViewById(R.id.xz_img_app_icon);
        //应用名称
        TextView xz_tv_app_name = nativeAdModelItem.findViewById(R.id.xz_tv_app_name);
        ImageView xz_img_ad_icon = nativeAdModelItem.findViewById(R.id.xz_img_ad_icon);
        TextView xz_tv_ad_source = nativeAdModelItem.findViewById(R.id.xz_tv_ad_source);
        //按钮
        Button xz_btn_listitem_creative = nativeAdModelItem.findViewById(R.id.xz_btn_listitem_creative);
        Button xz_btn_cta = nativeAdModelItem.findViewById(R.id.xz_btn_cta);
        // The data's hash code is taken at bind time; onADStatusChanged compares against it later.
        int dataHashCode = nativeUnifiedADData.hashCode();

        // When the icon URL is empty, the main image is used for the icon instead.
        new GlideLoader().load(xz_img_app_icon,TextUtils.isEmpty(nativeUnifiedADData.getIconUrl()) ? nativeUnifiedADData.getImgUrl() : nativeUnifiedADData.getIconUrl());
        // The description is appended to the title with a space. A missing title leaves the
        // layout's own text even if a description exists.
        if(!TextUtils.isEmpty(nativeUnifiedADData.getTitle())){
            //广告标题
            String adTitle = nativeUnifiedADData.getTitle() + " " + nativeUnifiedADData.getDesc();
            xz_tv_feed_title.setText(adTitle);
        }

        // Any exception while reading the app info, such as a null info object, is swallowed, and
        // the app name keeps its layout text.
        try {
            if (!CommonUtils.isEmpty(nativeUnifiedADData.getAppMiitInfo().getAppName())) {
                //APP或广告主名
                String appNameStr = nativeUnifiedADData.getAppMiitInfo().getAppName();
                xz_tv_app_name.setText(appNameStr);
            }
        }catch (Throwable e){

        }
        List<View> clickableViews = new ArrayList<View>();
        List<View> creativeViews = new ArrayList<View>();
        // The creative button is always a creative view, whatever the pattern type.
        creativeViews.add(xz_btn_listitem_creative);
        // Only pattern types 1 and 4 make the picture, title, icons and source text clickable. For
        // other types the clickable list stays empty.
        if (nativeUnifiedADData.getAdPatternType() == 1 || nativeUnifiedADData.getAdPatternType() == 4) {
            clickableViews.add(xz_img_ad_large_pic);
            clickableViews.add(xz_tv_feed_title);
            clickableViews.add(xz_img_app_icon);
            clickableViews.add(xz_tv_app_name);
            clickableViews.add(xz_img_ad_icon);
            clickableViews.add(xz_tv_ad_source);
        }
        // Registers the clickable and creative views with the SDK before the listeners are set and
        // the button text is updated.
        nativeUnifiedADData.bindAdToView(context, container, null, clickableViews, creativeViews);
        setAdListener(context,adContainer,xz_btn_listitem_creative,mediaView,dataHashCode,nativeUnifiedADData,adBean);
        // Sets the creative button's text from the ad's current state; onADStatusChanged repeats
        // this call later.
        XZUIUtils.updateAdAction(xz_btn_listitem_creative, nativeUnifiedADData);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(xz_btn_cta);
        // CTA views are bound separately from the creative views registered above.
        nativeUnifiedADData.bindCTAViews(ctaViews);

        //有CTA文案时展示CTA按钮,否则展示普通按钮
        String ctaText = nativeUnifiedADData.getCTAText();
        // INVISIBLE rather than GONE keeps the hidden button's space, so the layout stays the same
        // whichever button shows.
        if (!TextUtils.isEmpty(ctaText)) {
            xz_btn_cta.setText(ctaText);
            xz_btn_cta.setVisibility(View.VISIBLE);
            xz_btn_listitem_creative.setVisibility(View.INVISIBLE);
        } else {
            xz_btn_cta.setVisibility(View.INVISIBLE);
            xz_btn_listitem_creative.setVisibility(View.VISIBLE);
        }

        //将广告布局添加到容器
        if(adContainer!=null){
            // Replaces whatever adContainer held with the freshly bound layout.
            adContainer.removeAllViews();
            adContainer.addView(nativeAdModelItem);
        }
    }

    /**
     * Attaches event reporting, click counting and button refresh to the native data. For video
     * ads it also binds the MediaView. Clicks on the ad and on the video both count against
     * "sdk_feed_native".
     */
    private void setAdListener(Context context,ViewGroup adContainer, Button btnCreative, MediaView mediaView,int dataHashCode,NativeUnifiedADData nativeUnifiedADData,AdSourceBean.SourceInfoListBean adBean) {
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                JkLogUtils.d("广点通 自渲染信息流 展示爆光 上报");
                // Uses the Context-taking reportEvent overload with the bind context.
                reportEvent(context,"sdk_feed_native", adBean, 0, "ad_show","广告展示: ");
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("广点通 自渲染信息流 点击上报 上报");
                reportEvent(context,"sdk_feed_native", adBean, 0, "ad_click","广告点击: ");
                try {
                    Integer clickTimes = gdtClickTimesMap.get("sdk_feed_native");
                    int times = clickTimes.intValue() + 1;
                    gdtClickTimesMap.put("sdk_feed_native", times);
                    // At the limit the container is emptied and the data destroyed. No listener is
                    // told of a close on this path.
                    if(times>=MAX_CLICK_SIZE){
                        //点击次数达到上限后移除记录并销毁广告
                        gdtClickTimesMap.remove("sdk_feed_native");

                        if(adContainer!=null && adContainer.getChildCount()>0){
                            adContainer.removeAllViews();
                        }
                        nativeUnifiedADData.destroy();
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
                // The button is refreshed only while the data's hash code still equals the value
                // captured at bind time.
                if(dataHashCode == nativeUnifiedADData.hashCode()){
                    //刷新广告状态
                    XZUIUtils.updateAdAction(btnCreative, nativeUnifiedADData);
                }
            }
        });
        // MediaView binding and its listener apply only to pattern type 2, which matches when
        // bindNativeAdData makes the MediaView visible.
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            nativeUnifiedADData.bindMediaView(mediaView,
                    null,
                    new NativeADMediaListener() {

                        @Override
                        public void onVideoInit() {

                        }

                        @Override
                        public void onVideoLoading() {

                        }

                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoResume() {

                        }

                        @Override
                        public void onVideoCompleted() {

                        }

                        @Override
                        public void onVideoStop() {
                        }


                        @Override
                        public void onVideoClicked() {
                            JkLogUtils.d("广点通 自渲染信息流 点击上报 上报");
                            // Video clicks are reported and counted exactly like onADClicked, so a
                            // click on either part moves the same counter toward the limit.
                            reportEvent(context,"sdk_feed_native", adBean, 0, "ad_click","广告点击: ");
                            try {
                                Integer clickTimes = gdtClickTimesMap.get("sdk_feed_native");
                                int times = clickTimes.intValue() + 1;
                                gdtClickTimesMap.put("sdk_feed_native", times);
                                if(times>=MAX_CLICK_SIZE){
                                    //点击次数达到上限后移除记录并销毁广告
                                    gdtClickTimesMap.remove("sdk_feed_native");

                                    if(adContainer!=null && adContainer.getChildCount()>0){
                                        adContainer.removeAllViews();
                                    }
                                    nativeUnifiedADData.destroy();
                                }
                            } catch (Throwable e) {
                            }
                        }

                        @Override
                        public void onVideoError(AdError error) {
                        }

                        @Override
                        public void onVideoLoaded(int i) {
                            JkLogUtils.d("广点通 自渲染信息流 展示爆光 上报");
                            // Video ads can therefore send ad_show both from onADExposed and from
                            // here.
                            reportEvent(context,"sdk_feed_native", adBean, 0, "ad_show","广告展示: ");
                        }
                    }
            );
        }
    }

    /**
     * Holds the instance that get() returns. Being nested and static, it is initialized only on
     * first access.
     */
    public static class XzGdtAdHelperHolder {
        /**
         * Created once, by the private constructor, when the JVM initializes this class.
         */
        public static final XzGdtAdProvider HOLDER = new XzGdtAdProvider();
    }
}
