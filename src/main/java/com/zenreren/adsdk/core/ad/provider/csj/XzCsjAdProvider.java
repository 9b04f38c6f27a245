/*
 * Loads and shows TTAdSdk ads from one shared provider for banner, template feed, self-rendered
 * feed, interstitial, full-screen video, rewarded video and splash formats, and some formats also
 * have a preload step followed by a later show call. The load methods build an AdSlot, create a
 * TTAdNative from TTAdSdk.getAdManager() and report the outcome through IXzAdRequestCallback,
 * while show, click and close events go to the caller's listener and to reportEvent. Preload
 * methods park the loaded ad in inherited fields or in preloadInteractionAdMap, and the matching
 * show method must be called afterwards to render or play that ad. clickTimesMap keeps one click
 * counter per ad-type key, reset on load or show; on reaching MAX_CLICK_SIZE the ad is removed,
 * destroyed or dropped and, in most formats, the listener is told it closed.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.core.imageloader.impl.GlideLoader;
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
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzSharedPreUtils;
import com.zenreren.adsdk.widget.DislikeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the per-format load, preload and show logic for this ad network on top of
 * AbsXzCsjAdProvider. Ad objects, preload listeners and click counters live in fields of the
 * single instance, so every caller shares them and a newer request can replace what an older one
 * stored.
 */
public class XzCsjAdProvider extends AbsXzCsjAdProvider{

    /**
     * Private so that XzCsjAdHelperHolder.HOLDER is the only instance and all state in the maps
     * and inherited fields is shared through get().
     */
    private XzCsjAdProvider() {

    }


    /**
     * ==================================================静态内部类实现单例==========================================
     */
    public static class XzCsjAdHelperHolder {
        /**
         * The JVM initialises the holder class only when HOLDER is first read, so the instance is
         * created lazily on the first get() call, and class-initialisation locking makes that
         * creation happen once even when several threads call get() together.
         */
        public static final XzCsjAdProvider HOLDER = new XzCsjAdProvider();
    }

    /**
     * Returns the holder's instance; the callbacks in this class also go through get() to reach
     * reportEvent, which lands on the same object as this.
     */
    public static XzCsjAdProvider get() {
        return XzCsjAdHelperHolder.HOLDER;
    }

    /**
     * ==================================================变量==========================================
     */
    //预加载插屏
    public Map<String, TTNativeExpressAd> preloadInteractionAdMap = new HashMap<>();

    //次数计数器
    public Map<String, Integer> clickTimesMap = new HashMap<>();



    /**
     * ==================================================实现方法==========================================
     */

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean sourceInfoBean) {
        // True only when the map holds a non-null ad under adLocationCode; sourceInfoBean is not
        // consulted. A null adLocationCode is a legal HashMap key, so it simply looks up whatever
        // is stored under null.
        return preloadInteractionAdMap!=null && preloadInteractionAdMap.size()>0 && preloadInteractionAdMap.get(adLocationCode)!=null;
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean sourceInfoBean) {
        // Removal only drops the map's reference and does not destroy the TTNativeExpressAd; an
        // empty map or an absent key leaves everything unchanged and reports nothing.
        if(preloadInteractionAdMap!=null && preloadInteractionAdMap.size()>0 && preloadInteractionAdMap.containsKey(adLocationCode)){
            preloadInteractionAdMap.remove(adLocationCode);
        }
    }



    //==============================实时请求==========================

    /**
     * 加载横幅广告
     * @param activity
     * @param sourceInfoBean
     * @param container
     * @param listener
     * @param callback
     */
    @Override
    public void loadBannerAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {

        // The accepted size converts 600 by 300 pixels to dp with PxUtils.pxToDp, so the template
        // is asked for a 2:1 banner whose dp size shrinks on denser screens; one ad is requested,
        // deep links are allowed and the load is a real-time LOAD rather than a preload.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceInfoBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.pxToDp(activity, 600), PxUtils.pxToDp(activity, 300))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // When the SDK hands back no TTAdNative the request fails at once through the callback and
        // no listener event fires; every later failure in this method arrives asynchronously
        // through the NativeExpressAdListener instead.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        // Loading succeeds in two stages: this listener only receives the template ads, and the
        // caller hears of success later, from onRenderSuccess, after render() at the end of
        // onNativeExpressAdLoad has produced a view.
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲Banner广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲Banner广告>广告请求失败:codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                JkLogUtils.d("请求穿山甲Banner广告 onNativeExpressAdLoad: ");
                // A null or empty list is treated as a failed request even though the SDK reported
                // no error, so the callback still receives a failure and nothing is rendered.
                if (ads == null || ads.size() <= 0) {
                    JkLogUtils.d("请求穿山甲Banner广告 失败: 广告请求成功了,但是广告返回为空");
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲Banner广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告返回为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }
                // Only the first ad is used, matching setAdCount(1); any further ads the SDK
                // returns are ignored and never rendered or destroyed.
                final TTNativeExpressAd mTTAd = ads.get(0);

                // The sdk_banner counter is shared by every banner this instance loads, so a
                // second banner load resets the count of the first one as well. It is set before
                // the listener is attached, so the first click finds 0 instead of a missing entry.
                clickTimesMap.put("sdk_banner", 0);

                // Render results and user events both arrive on this listener: a failed render is
                // recorded as ad_error through reportEvent and passed to requestFailed, while a
                // good render with a view is the only path that reports requestSuccess.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        JkLogUtils.d("请求穿山甲Banner广告 广告请求成功了,但是广告渲染失败了 ");

                        XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲Banner广告>广告请求成功了,但是广告渲染失败了" + "]");
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_banner", sourceInfoBean, 0, "ad_error", xzAdError.toString());

                        if (callback != null) {
                            callback.requestFailed(xzAdError.toString());
                        }

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲Banner广告 onRenderSuccess: ");
                        // A successful render can still yield no view; that case is handled like a
                        // render failure, recorded as ad_error and passed to requestFailed, and
                        // the container is left untouched.
                        View adView = mTTAd.getExpressAdView();
                        if (adView != null) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }

                            if (callback != null) {
                                callback.requestSuccess();
                            }

                            // The container is cleared first so a reused container shows only this
                            // banner; onAdLoaded and requestSuccess run before the view is
                            // attached, so code reacting to them cannot yet measure the ad view
                            // inside the container.
                            container.removeAllViews();
                            container.addView(adView);
                        } else {
                            JkLogUtils.d("请求穿山甲Banner广告 失败: 广告请求成功了,但是广告View为空");
                            XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲Banner广告>广告请求成功了,但是广告View为空" + "]");
                            XzCsjAdProvider.get().reportEvent(activity, "sdk_banner", sourceInfoBean, 0, "ad_error", xzAdError.toString());
                            if (callback != null) {
                                callback.requestFailed(xzAdError.toString());
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲Banner广告 onAdClicked: ");
                        //自家上报
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_banner", sourceInfoBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            // Each click builds a new XzAdCallbackModel from the fixed network
                            // name plus the source's app id and code id, the same three values
                            // sent with show events.
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }

                        try {
                            // Unboxing the stored Integer throws when the key is absent, for
                            // example after a limit-hit removal and before the next load resets
                            // it; the catch below then swallows that, so the click is still
                            // reported but not counted.
                            int clickTimes = clickTimesMap.get("sdk_banner");
                            clickTimes ++;
                            clickTimesMap.put("sdk_banner", clickTimes);
                            //1个banner模板广告点击达到10次，移除容器，并且销毁广告对象
                            if(clickTimes >= MAX_CLICK_SIZE){
                                // Removing the key at the limit means clicks that still arrive
                                // land in the catch rather than counting past it. With a limit of
                                // 3, for instance, clicks take the count to 1, 2 and 3, and the
                                // third one triggers the close sequence.
                                clickTimesMap.remove("sdk_banner");
                                if (container != null && container.getChildCount() > 0) {
                                    container.removeAllViews();
                                }

                                // On the tenth click the view is removed before destroy() and
                                // before onAdClose, so the listener sees the ad as already gone.
                                // With clicks counted from 0, the tenth click brings clickTimes to 10
                                // and meets the limit.
                                if (mTTAd != null) {
                                    mTTAd.destroy();
                                }

                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }

                        }catch (Throwable throwable){
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲Banner广告 onAdShow: ");
                        //自家上报
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_banner", sourceInfoBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                });

                // The SDK dislike callback acts only when a reason is chosen: it clears the
                // container and reports onAdClose, but it neither destroys the ad nor resets the
                // sdk_banner counter.
                mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {

                        // The child-count check makes a repeated dislike on an already emptied
                        // container a no-op apart from the onAdClose call that follows.
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }

                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                // A custom DislikeDialog is attached only when the ad offers at least one filter
                // word; picking a word in it clears the container but does not call
                // listener.onAdClose, so the caller learns of that removal only from the empty
                // container.
                if (mTTAd.getDislikeInfo() != null && mTTAd.getDislikeInfo().getFilterWords() != null && mTTAd.getDislikeInfo().getFilterWords().size() > 0) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, mTTAd.getDislikeInfo());
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            //用户选择不喜欢原因后，移除广告展示
                            container.removeAllViews();
                        }
                    });
                    dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                        @Override
                        public void onClick(PersonalizationPrompt personalizationPrompt) {

                        }
                    });
                    // setDislikeDialog hands the custom dialog to the ad; when the filter-word
                    // list is null or empty this step is skipped and only the SDK callback set
                    // above applies.
                    mTTAd.setDislikeDialog(dislikeDialog);
                }

                // render() has to follow the listener and dislike setup, because its outcome is
                // delivered to onRenderSuccess or onRenderFail on the listener registered before
                // it.
                mTTAd.render();


            }
        });

    }


    /**
     * 加载信息流广告
     * @param activity
     * @param sourceInfoBean
     * @param container
     * @param listener
     * @param callback
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, final ViewGroup container, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        // The width is the device width as returned by getDeviceWidthInPixel and the height is 0,
        // leaving the height to the template; one ad is requested with deep links allowed.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceInfoBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.getDeviceWidthInPixel(activity), 0)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        // Here the sdk_feed_draw counter is reset before the request is sent rather than when the
        // ad arrives, so it is reset even when the load later fails; showPreloadFeedExpressAd uses
        // the same key, so both paths share one count.
        clickTimesMap.put("sdk_feed_draw", 0);

        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲信息流模板广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲信息流模板广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                JkLogUtils.d("请求穿山甲信息流模板广告 onNativeExpressAdLoad: ");
                if (ads == null || ads.size() <= 0) {
                    XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲信息流模板广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告数据为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }
                final TTNativeExpressAd mTTAd = ads.get(0);

                // This listener type adds onAdDismiss, which maps straight to listener.onAdClose,
                // beside the click, show and render events that follow the same reporting pattern
                // as banners.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        JkLogUtils.d("请求穿山甲信息流模板广告 onAdDismiss: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲信息流模板广告 onAdClicked: ");
                        //自家上报
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_feed_draw", sourceInfoBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }

                        try {
                            // The count only moves forward from the value reset when this load
                            // started; a missing key makes the unboxing throw and the catch drops
                            // that click from the count.
                            int clickTimes = clickTimesMap.get("sdk_feed_draw");
                            clickTimes ++;
                            clickTimesMap.put("sdk_feed_draw", clickTimes);
                            //1个信息流模板广告点击达到10次，移除容器，并且销毁广告对象
                            if(clickTimes >= MAX_CLICK_SIZE){
                                // At the limit the key is dropped, the container cleared, the ad
                                // destroyed and the listener told it closed, in that order, so the
                                // listener never sees a destroyed ad still attached.
                                clickTimesMap.remove("sdk_feed_draw");
                                if (container != null && container.getChildCount() > 0) {
                                    container.removeAllViews();
                                }

                                if (mTTAd != null) {
                                    mTTAd.destroy();
                                }

                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }

                        }catch (Throwable throwable){
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲信息流模板广告 onAdShow: ");
                        //自家上报
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_feed_draw", sourceInfoBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        JkLogUtils.d("请求穿山甲信息流模板广告 请求成功,但是广告渲染失败了 ");
                        XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲信息流模板广告>请求成功,但是广告渲染失败了" + "]");
                        // A render failure is both recorded through reportEvent and passed to
                        // requestFailed, so it counts as a failed request even though the SDK had
                        // already delivered an ad.
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_feed_draw", sourceInfoBean, 0, "ad_error", xzAdError.toString());
                        if (callback != null) {
                            callback.requestFailed(xzAdError.toString());
                        }


                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲信息流模板广告 onRenderSuccess: ");
                        // The view work is handed to the executor from forMainThreadTasks()
                        // instead of running inline, and the try block inside swallows any
                        // Throwable, so an exception there yields neither success nor failure on
                        // the callback.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    View adView = mTTAd.getExpressAdView();
                                    if (adView != null) {
                                        if (listener != null) {
                                            listener.onAdLoaded();
                                        }

                                        if (callback != null) {
                                            callback.requestSuccess();
                                        }

                                        // The container is cleared, set VISIBLE so a container
                                        // hidden earlier shows the ad, given the new view and
                                        // invalidated to force a redraw.
                                        container.removeAllViews();
                                        container.setVisibility(View.VISIBLE);
                                        container.addView(adView);
                                        container.invalidate();
                                    } else {
                                        // A render that succeeds without a view is recorded as
                                        // ad_error and reported as a failed request, and the
                                        // container is left as it was.
                                        JkLogUtils.d("请求穿山甲信息流模板广告 失败: 头条信息流模板请求成功,但是获取广告数据为空");
                                        XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲信息流模板广告>请求成功,但是广告View为空" + "]");
                                        XzCsjAdProvider.get().reportEvent(activity, "sdk_feed_draw", sourceInfoBean, 0, "ad_error", xzAdError.toString());
                                        if (callback != null) {
                                            callback.requestFailed(xzAdError.toString());
                                        }
                                    }
                                }catch (Throwable throwable){
                                }

                            }
                        });
                    }
                });

                // Both dislike routes for this feed ad only remove views; neither sends onAdClose
                // to the listener nor destroys the ad.
                mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {

                        // Clearing the container after a dislike is posted to the same main-thread
                        // executor as the render success, so view changes from the SDK callbacks
                        // run through one executor.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (container != null && container.getChildCount() > 0) {
                                    container.removeAllViews();
                                }
                            }
                        });


                    }

                    @Override
                    public void onCancel() {

                    }
                });

                // Same rule as the banner: the custom dialog is attached only when the ad has
                // filter words, and choosing one clears the container directly on the thread that
                // delivers the click.
                if (mTTAd.getDislikeInfo() != null && mTTAd.getDislikeInfo().getFilterWords() != null && mTTAd.getDislikeInfo().getFilterWords().size() > 0) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, mTTAd.getDislikeInfo());
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            //用户选择不喜欢原因后，移除广告展示
                            container.removeAllViews();
                        }
                    });
                    dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                        @Override
                        public void onClick(PersonalizationPrompt personalizationPrompt) {

                        }
                    });
                    mTTAd.setDislikeDialog(dislikeDialog);
                }

                // Rendering starts only after both dislike routes are attached; the resulting
                // success then reaches the container through the executor task above.
                mTTAd.render();

            }
        });
    }


    /**
     * 加载信息流自渲染广告
     * @param context
     * @param sourceInfoBean
     * @param listener
     * @param callback
     */
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        // This overload never contacts the SDK: it only reports a failure through the callback and
        // never uses the listener, so a self-rendered feed request without a container always
        // fails here.
        if (callback != null) {
            XzAdError xzAdError=new XzAdError(30000, "广告错误: " + "[穿山甲信息流自渲染广告>头条广告不支持信息流自渲染]");
            callback.requestFailed(xzAdError.toString());
        }
    }




    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoBean, final ViewGroup container, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        // Same slot shape as the template feed, but it goes to loadNativeAd, so this class lays
        // out the ad's title, image, icon and button itself instead of receiving a rendered view.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceInfoBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.getDeviceWidthInPixel(context), 0)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        // An error and an empty result both fail through the callback, so the next source is tried.
        adNative.loadNativeAd(slot, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int code, String msg) {
                // A request error and an empty list produce two different messages but the same
                // requestFailed call, and no listener event fires in either case.
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲信息流自渲染广告>广告请求失败codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list == null || list.size() <= 0) {
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲信息流自渲染广告>广告请求成功codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }

                // Only the first native ad is used, and its image mode decides which of the two
                // layouts is inflated.
                TTNativeAd mTTAd = list.get(0);
                int adMode = mTTAd.getImageMode();
                List<View> creativeView = new ArrayList<>();
                // creativeView carries the caller's container into bindData, where it becomes the
                // second argument of registerViewForInteraction.
                creativeView.add(container);

                View feedView;

                //视频广告
                if (adMode == 5) {
                    // Mode 5 inflates the video layout and hosts the ad view supplied by the SDK
                    // inside xz_fl_ad_container.
                    feedView = View.inflate(context, R.layout.xz_ad_feed_native_video_layout, null);
                    FrameLayout feedLayout = feedView.findViewById(R.id.xz_fl_ad_container);
                    View adView = mTTAd.getAdView();
                    feedLayout.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    // A View can have only one parent, so the ad view is added only while
                    // detached; if it already sits in another parent the frame stays empty instead
                    // of addView throwing IllegalStateException.
                    if (adView != null && adView.getParent() == null) {
                        feedLayout.removeAllViews();
                        feedLayout.addView(adView);
                    }
                } else {
                    // Every other mode uses the single-picture layout and loads only the first
                    // image, and only when that TTImage is non-null and valid; otherwise the
                    // ImageView keeps what the layout inflated.
                    feedView = View.inflate(context, R.layout.xz_ad_feed_native_pic_one_layout, null);
                    ImageView mImageView = feedView.findViewById(R.id.xz_img_ad_large_pic);
                    String imageUrl = "";
                    if (mTTAd.getImageList() != null && !mTTAd.getImageList().isEmpty()) {
                        TTImage image = mTTAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            imageUrl = image.getImageUrl();
                            new GlideLoader().load(mImageView, imageUrl);
                        }
                    }
                }

                // Text, icon, click wiring and the creative button are bound before the view is
                // attached; with a null container the binding still runs but nothing is added to
                // the screen.
                bindData(context, sourceInfoBean, container, feedView, creativeView, mTTAd);

                // Clearing the container first makes each successful load replace the previous ad
                // instead of stacking views. No requestSuccess is sent on this path; only the
                // failure branches use the callback.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(feedView);
                }

            }

        });

    }


    /**
     * 辅助方法
     *
     * @param context 容器上下文
     * @param feedView 要绑定数据的view
     * @param creativeViewList 可点击的view
     */
    private void bindData(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoBean, final ViewGroup container, View feedView, List<View> creativeViewList, final TTNativeAd mTTAd) {

        // The sdk_feed_native counter is reset on every bind, and because the key is shared,
        // binding a new native ad also restarts the count of any native ad already on screen.
        clickTimesMap.put("sdk_feed_native", 0);

        // These ids must exist in both layouts inflated by loadFeedNativeAd, since the views are
        // used below without null checks and a missing one would throw.
        ImageView mCloseButton = feedView.findViewById(R.id.xz_img_close);
        Button creativeButton = feedView.findViewById(R.id.xz_btn_listitem_creative);//一些交互区封装在这里
        TextView titleView = feedView.findViewById(R.id.xz_tv_feed_title);
        ImageView logoView = feedView.findViewById(R.id.xz_img_app_icon);
        TextView sourceView = feedView.findViewById(R.id.xz_tv_app_name);
        // Passing false selects the SDK dislike dialog branch of bindDislikeAction, so the custom
        // DislikeDialog route is not used for native ads.
        bindDislikeAction(context, mCloseButton, mTTAd, false);
        // The whole feedView goes in the ordinary click list and creativeButton in the creative
        // list; mCloseButton is passed to registerViewForInteraction after these lists.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(feedView);
        List<View> creativeViewLists = new ArrayList<>();
        creativeViewLists.add(creativeButton);

        // feedView is cast to ViewGroup, which holds while both layouts have a ViewGroup root.
        // Clicks in either area count toward one total, and reaching MAX_CLICK_SIZE clears the
        // container and destroys the ad without any close event, since bindData has no listener to
        // notify.
        mTTAd.registerViewForInteraction((ViewGroup) feedView, creativeViewList, clickViewList, creativeViewLists, mCloseButton, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                //自家上报
                XzCsjAdProvider.get().reportEvent(context, "sdk_feed_native", sourceInfoBean, 0, "ad_click", "广告点击: ");

                // Same count-and-limit steps as the other formats; a missing counter makes the
                // unboxing throw and the catch drops that click from the count.
                try {
                    int clickTimes = clickTimesMap.get("sdk_feed_native");
                    clickTimes ++;
                    clickTimesMap.put("sdk_feed_native", clickTimes);

                    if(clickTimes >= MAX_CLICK_SIZE){
                        clickTimesMap.remove("sdk_feed_native");

                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }

                        if (mTTAd != null) {
                            mTTAd.destroy();
                        }
                    }

                }catch (Throwable throwable){
                }

            }

            // A creative-area click is reported and counted exactly like an ordinary click, so
            // both kinds share one running total toward MAX_CLICK_SIZE.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                //自家上报
                XzCsjAdProvider.get().reportEvent(context, "sdk_feed_native", sourceInfoBean, 0, "ad_click", "广告点击: ");

                try {
                    int clickTimes = clickTimesMap.get("sdk_feed_native");
                    clickTimes ++;
                    clickTimesMap.put("sdk_feed_native", clickTimes);

                    if(clickTimes >= MAX_CLICK_SIZE){
                        clickTimesMap.remove("sdk_feed_native");

                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }

                        if (mTTAd != null) {
                            mTTAd.destroy();
                        }
                    }

                }catch (Throwable throwable){
                }



            }

            // Impressions are only recorded through reportEvent; there is no listener on this path
            // to hear about them.
            @Override
            public void onAdShow(TTNativeAd ad) {

                //自家上报
                XzCsjAdProvider.get().reportEvent(context, "sdk_feed_native", sourceInfoBean, 0, "ad_show", "广告展示: ");

            }
        });

        //渲染标题
        titleView.setText(mTTAd.getTitle());

        //渲染来源广告名字
        sourceView.setText(mTTAd.getSource() == null ? "广告来源" : mTTAd.getSource());

        //渲染logo
        String appLogoUrl = "";
        // The icon is loaded with GlideLoader only when the SDK gives a valid TTImage; otherwise
        // the logo view keeps its layout image. The source text just above falls back to a fixed
        // label when getSource() is null.
        TTImage adLogo = mTTAd.getIcon();
        if (adLogo != null && adLogo.isValid()) {
            appLogoUrl = adLogo.getImageUrl();
            new GlideLoader().load(logoView, appLogoUrl);
        }


        //渲染创意按钮 ,不同的交互类型显示不同的按钮文案
        int interactionType = mTTAd.getInteractionType();
        // The interaction type decides only the creative button's visibility and label; the click
        // itself is handled by the SDK through the registration made earlier.
        switch (interactionType) {
            //下载类
            case 4:

                // setActivityForDownloadApp needs an Activity, so a plain Context skips it; the
                // button text for download ads comes from the download listener rather than a
                // fixed string.
                if (context instanceof Activity) {
                    mTTAd.setActivityForDownloadApp((Activity) context);
                }
                creativeButton.setVisibility(View.VISIBLE);
                bindDownloadListener(creativeButton, mTTAd);
                break;
            //拨打电话
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            //落地页/浏览器
            case 2:
            // Both case labels share one branch, so these two types get the same visible button
            // and the same fixed text.
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("查看详情");
                break;
            // Any other type hides the button, although it remains registered as a creative view.
            default:
                creativeButton.setVisibility(View.GONE);

        }
    }


    //设置不喜欢逻辑,customDialog为true时使用自定义的DislikeDialog,否则使用SDK的不喜欢弹窗
    private void bindDislikeAction(final Context context, View view, final TTNativeAd mTTAd, boolean customDialog) {
        // The custom branch builds a DislikeDialog from the ad's filter words and returns early,
        // leaving view without a click listener when there are none; the other branch casts
        // context to Activity and relies on the SDK's own dialog.
        if (customDialog) {
            final DislikeInfo dislikeInfo = mTTAd.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            // Both handlers on this dialog are empty, so choosing a reason in it neither removes
            // the ad nor tells anyone; only setDislikeDialog and the click that shows the dialog
            // have an effect.
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {

                }
            });

            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {

                }
            });
            mTTAd.setDislikeDialog(dislikeDialog);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislikeDialog.show();
                }
            });
            return;
        }


        // The cast throws ClassCastException for a Context that is not an Activity, and
        // loadFeedNativeAd passes its Context through bindData, so the self-rendered feed needs an
        // Activity to get past this point.
        final TTAdDislike ttAdDislike = mTTAd.getDislikeDialog((Activity) context);
        if (ttAdDislike != null) {


            // Every body of this callback is empty, so choosing a dislike reason in the SDK dialog
            // neither removes the view nor reports an event.
            mTTAd.getDislikeDialog((Activity) context).setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {

                }

                @Override
                public void onCancel() {

                }
            });

        }


        // A click on the close view opens the SDK dislike dialog obtained above, if there is one.
        if (ttAdDislike != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ttAdDislike.showDislikeDialog();
                }
            });
        }

    }


    /**
     * Download progress is shown on the creative button; each state callback overwrites the text,
     * so the label reflects the last state the SDK reported.
     */
    private void bindDownloadListener(Button creativeButton, TTNativeAd mTTAd) {
        TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // Idle state shows the start-download label before any bytes have arrived.
                creativeButton.setText("开始下载");
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Progress multiplies before dividing, in long arithmetic: 512 of 2048 bytes gives
                // 51200 / 2048 = 25%, whereas dividing first would give 0. A total of 0 or less
                // shows 0% and avoids division by zero.
                if (totalBytes <= 0L) {
                    creativeButton.setText("0%");
                } else {
                    creativeButton.setText(currBytes * 100 / totalBytes + "%");
                }

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // A paused download shows the same percentage formula as an active one, so the
                // button shows where the download stopped.
                if (totalBytes <= 0L) {
                    creativeButton.setText("0%");
                } else {
                    creativeButton.setText(currBytes * 100 / totalBytes + "%");
                }

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // Failed, finished and installed states replace the percentage with retry, install
                // and open labels in turn.
                creativeButton.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                creativeButton.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                creativeButton.setText("点击打开");
            }
        };

        // Registering the listener on the ad connects these label updates to the SDK's download;
        // without this call the button would keep its initial text.
        mTTAd.setDownloadListener(mDownloadListener);

    }



    /**
     * 请求插屏广告
     *
     * @param activity
     * @param sourceInfoBean
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {
        // The interstitial asks for a fixed 300 by 450 size, passed as given with no density
        // conversion.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceInfoBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        // This real-time interstitial loads, renders and then shows itself from onRenderSuccess,
        // so the caller makes no separate show call.
        adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲插屏预加载广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onNativeExpressAdLoad: ");
                if (ads == null || ads.size() <= 0) {
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲插屏预加载广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告返回数据为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }

                // The sdk_interstitial counter is reset when an ad arrives;
                // showPreloadInteractionAd uses the same key, so both interstitial paths count
                // into one total.
                clickTimesMap.put("sdk_interstitial", 0);

                // The ad goes into the inherited field mTTNativeExpressAD rather than a local, so
                // a newer load replaces it and the callbacks below always act on whatever the
                // field holds at that moment.
                mTTNativeExpressAD = ads.get(0);
                mTTNativeExpressAD.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲插屏广告 onAdClicked: ");
                        //自家上报
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_interstitial", sourceInfoBean, 0, "ad_click", "广告点击: ");

                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }

                        try {
                            int clickTimes = clickTimesMap.get("sdk_interstitial");
                            clickTimes ++;
                            clickTimesMap.put("sdk_interstitial", clickTimes);
                            //1个插屏广告点击达到10次，销毁广告对象并关闭
                            if(clickTimes >= MAX_CLICK_SIZE){
                                clickTimesMap.remove("sdk_interstitial");

                                // At the limit the stored ad is destroyed and onAdClose sent; no
                                // container is involved because the SDK shows interstitials
                                // itself.
                                if (mTTNativeExpressAD != null) {
                                    mTTNativeExpressAD.destroy();
                                }
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }

                        }catch (Throwable throwable){
                        }

                    }

                    @Override
                    public void onAdDismiss() {
                        JkLogUtils.d("请求穿山甲插屏广告 onAdDismiss: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲插屏广告 onAdShow: ");
                        //自家上报
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_interstitial", sourceInfoBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        JkLogUtils.d("请求穿山甲插屏广告 onRenderFail: ");
                        // A render failure is recorded through reportEvent and sent to
                        // requestFailed; the listener gets no onAdError on this real-time path.
                        XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲插屏广告>广告请求成功,但是广告渲染失败]");
                        XzCsjAdProvider.get().reportEvent(activity, "sdk_interstitial", sourceInfoBean, 0, "ad_error", xzAdError.toString());
                        if (callback != null) {
                            callback.requestFailed(xzAdError.toString());
                        }
                    }

                    // Success is reported first, then onAdLoaded, then showInteractionExpressAd
                    // with the activity given to this load, so the interstitial appears as soon as
                    // its render completes.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲插屏广告 onRenderSuccess: ");
                        if (callback != null) {
                            callback.requestSuccess();
                        }

                        if (listener != null) {
                            listener.onAdLoaded();
                        }

                        if (mTTNativeExpressAD != null) {
                            mTTNativeExpressAD.showInteractionExpressAd(activity);
                        }


                    }
                });

                // render() starts the flow that ends in the show call inside onRenderSuccess;
                // nothing is shown if the render fails.
                if (mTTNativeExpressAD != null) {
                    mTTNativeExpressAD.render();
                }

            }

        });


    }


    /**
     * 预加载信息流广告
     *
     * @param context
     * @param sourceInfoBean
     */
    @Override
    public void preloadFeedExpressAd(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzAdRequestCallback callback) {

        // The show listener left from an earlier preload is cleared first, so a late event reaches
        // no caller until showPreloadFeedExpressAd stores a new listener.
        mPreloadFeedExpressAdListener = null;

        // PRELOAD load type with the same width rule as the real-time template feed; the ad is
        // only stored, and nothing is rendered until the show call.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceInfoBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.getDeviceWidthInPixel(context), 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onError: code=" + code + ",msg=" + msg);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲信息流模板预加载广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onNativeExpressAdLoad: ");
                if (ads == null || ads.size() <= 0) {
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲信息流模板预加载广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告返回数据为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }
                // The loaded ad replaces any earlier one in the single preload field, and success
                // is reported as soon as the ad object arrives, before any render has been tried.
                mPreloadTTFeedExpressAd = ads.get(0);

                if (callback != null) {
                    callback.requestSuccess();
                }
            }
        });
    }


    /**
     * 预加载插屏广告
     *
     * @param context
     * @param sourceInfoBean
     */
    @Override
    public void preloadInteractionExpressAd(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzAdRequestCallback callback) {

        // Same 300 by 450 interstitial slot as the real-time path but with PRELOAD, and the
        // resulting ad is stored instead of rendered.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceInfoBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onError: code=" + code + ",msg=" + msg);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲插屏预加载广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onNativeExpressAdLoad: ");
                if (ads == null || ads.size() <= 0) {
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲插屏预加载广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告返回数据为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }

                // Only the first ad is kept, matching setAdCount(1).
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);

                // Nothing in this class sets the public map to null, so this recreation matters
                // only if outside code replaced it; the ad is then stored under
                // getAdLocationCode(), replacing any ad already kept for that code.
                if (preloadInteractionAdMap == null) {
                    preloadInteractionAdMap = new HashMap<>();
                }
                preloadInteractionAdMap.put(sourceInfoBean.getAdLocationCode(), ttNativeExpressAd);

                if (callback != null) {
                    callback.requestSuccess();
                }
            }

        });


    }

    /**
     * 加载预加载信息流广告
     *
     * @param activity
     * @param sourceInfoBean
     */
    @Override
    public void showPreloadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, IXzPreloadFeedExpressAdListener listener) {

        // The listener is stored before the null check, so the error branch below and every event
        // of the preloaded ad reach this caller.
        mPreloadFeedExpressAdListener = listener;

        // Showing needs a completed preloadFeedExpressAd. Listeners are attached, dislike handling
        // set, then render() runs, and onRenderSuccess hands the express view to the caller
        // instead of adding it to a container.
        if (mPreloadTTFeedExpressAd != null) {

            // Resetting sdk_feed_draw here also restarts the count of any real-time template feed
            // ad, since both paths use the key.
            clickTimesMap.put("sdk_feed_draw", 0);

            mPreloadTTFeedExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdClicked: ");
                    //自家上报
                    XzCsjAdProvider.get().reportEvent("sdk_feed_draw", true, sourceInfoBean, 0, "ad_click", "广告点击: ");

                    // Show and click events go to the stored listener field; the close at the
                    // click limit further down calls the parameter, which is the same object
                    // unless a later show replaced the field.
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(adCallbackModel);
                    }

                    try {
                        int clickTimes = clickTimesMap.get("sdk_feed_draw");
                        clickTimes ++;
                        clickTimesMap.put("sdk_feed_draw", clickTimes);
                        //1个信息流模板广告点击达到10次，销毁广告对象并关闭
                        if(clickTimes >= MAX_CLICK_SIZE){
                            clickTimesMap.remove("sdk_feed_draw");

                            // The preloaded ad is destroyed and the field cleared, so a later show
                            // reports that nothing is preloaded.
                            if (mPreloadTTFeedExpressAd != null) {
                                mPreloadTTFeedExpressAd.destroy();
                                mPreloadTTFeedExpressAd = null;
                            }

                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                    }catch (Throwable throwable){
                    }

                }

                @Override
                public void onAdDismiss() {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdDismiss: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdClose();
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdShow: ");
                    //自家上报
                    XzCsjAdProvider.get().reportEvent("sdk_feed_draw", true, sourceInfoBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(adCallbackModel);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onRenderFail: ");
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲信息流模板预加载广告>广告请求成功,但是广告渲染失败]");
                    XzCsjAdProvider.get().reportEvent("sdk_feed_draw", true, sourceInfoBean, 0, "ad_error", xzAdError.toString());
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onRenderSuccess: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        // onAdLoaded receives the rendered view itself; putting it into a layout
                        // is left to the caller.
                        mPreloadFeedExpressAdListener.onAdLoaded(mPreloadTTFeedExpressAd.getExpressAdView());
                    }

                }
            });

            // Every body of this dislike callback is empty, so a dislike on a preloaded feed ad
            // changes nothing in this class.
            mPreloadTTFeedExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {

                }

                @Override
                public void onCancel() {

                }
            });

            // The custom dialog rule matches the other template ads, but both of its handlers here
            // are empty, so choosing a reason removes nothing.
            if (mPreloadTTFeedExpressAd.getDislikeInfo() != null && mPreloadTTFeedExpressAd.getDislikeInfo().getFilterWords() != null && mPreloadTTFeedExpressAd.getDislikeInfo().getFilterWords().size() > 0) {
                DislikeDialog dislikeDialog = new DislikeDialog(activity, mPreloadTTFeedExpressAd.getDislikeInfo());
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {

                    }
                });
                dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                    @Override
                    public void onClick(PersonalizationPrompt personalizationPrompt) {

                    }
                });
                mPreloadTTFeedExpressAd.setDislikeDialog(dislikeDialog);
            }

            // The field is kept after render(), so the ad stays available until the click limit
            // clears it or another preload replaces it.
            mPreloadTTFeedExpressAd.render();
        } else {

            // With nothing preloaded the failure goes through reportEvent and the caller's
            // onAdError; show methods have no request callback to report to.
            JkLogUtils.d("广告错误:预加载的模板信息流对象为空");
            XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲信息流模板预加载广告>预加载的模板信息流对象为空]");
            XzCsjAdProvider.get().reportEvent("sdk_feed_draw", true, sourceInfoBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
            }

        }
    }


    /**
     * 加载预加载插屏广告
     *
     * @param activity
     * @param sourceInfoBean
     */
    @Override
    public void showPreloadInteractionAd(final Activity activity, String locationCode, final AdSourceBean.SourceInfoListBean sourceInfoBean, IXzInterstitialAdListener listener) {

        // An empty map and a missing entry both end in onAdError with slightly different messages,
        // so the event alone does not tell the caller which case occurred.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            // The lookup uses locationCode. It finds an ad only if that value matches the
            // getAdLocationCode() key used when the ad was stored.
            final TTNativeExpressAd mPreloadTTNativeExpressAd = preloadInteractionAdMap.get(locationCode);
            // The shared sdk_interstitial counter is reset even when no ad is found under
            // locationCode.
            clickTimesMap.put("sdk_interstitial", 0);
            if (mPreloadTTNativeExpressAd != null) {

                mPreloadTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onAdClicked: ");
                        //自家上报
                        XzCsjAdProvider.get().reportEvent("sdk_interstitial", true, sourceInfoBean, 0, "ad_click", "广告点击: ");

                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }

                        try {
                            int clickTimes = clickTimesMap.get("sdk_interstitial");
                            clickTimes ++;
                            clickTimesMap.put("sdk_interstitial", clickTimes);
                            //1个插屏广告点击达到10次，销毁广告对象并关闭
                            if(clickTimes >= MAX_CLICK_SIZE){
                                clickTimesMap.remove("sdk_interstitial");

                                // Destroying also removes the entry under locationCode, so
                                // checkHasPreloadInteractionAdByLocationCode turns false for that
                                // code afterwards.
                                if (mPreloadTTNativeExpressAd != null) {
                                    mPreloadTTNativeExpressAd.destroy();
                                    preloadInteractionAdMap.remove(locationCode);
                                }

                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }

                        }catch (Throwable throwable){
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onAdShow: ");
                        //自家上报
                        XzCsjAdProvider.get().reportEvent("sdk_interstitial", true, sourceInfoBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onRenderFail: ");
                        // A render failure on a preloaded interstitial is reported to the
                        // listener's onAdError, since show paths have no request callback.
                        XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲插屏预加载广告>广告请求成功,但是广告渲染失败]");
                        XzCsjAdProvider.get().reportEvent("sdk_interstitial", true, sourceInfoBean, 0, "ad_error", xzAdError.toString());
                        if (listener != null) {
                            listener.onAdError(xzAdError.toString());
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onRenderSuccess: ");
                        // The ad is shown before onAdLoaded is sent, the reverse of the real-time
                        // interstitial order, and the map entry stays in place after showing
                        // unless the click limit or removeHasPreloadInteractionAdByLocationCode
                        // removes it.
                        mPreloadTTNativeExpressAd.showInteractionExpressAd(activity);
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                });

                // render() on the stored ad starts the flow; the ad appears only when
                // onRenderSuccess fires.
                mPreloadTTNativeExpressAd.render();
            } else {
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                XzCsjAdProvider.get().reportEvent("sdk_interstitial", true, sourceInfoBean, 0, "ad_error", xzAdError.toString());
                if (listener != null) {
                    listener.onAdError(xzAdError.toString());
                }

            }


        } else {
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲插屏预加载广告>广告请求成功,但是预加载广告为空]");
            XzCsjAdProvider.get().reportEvent("sdk_interstitial", true, sourceInfoBean, 0, "ad_error", xzAdError.toString());
            if (listener != null) {
                listener.onAdError(xzAdError.toString());
            }
        }

    }



    /**
     * 加载全屏视频广告
     *
     * @param activity
     * @param sourceInfoBean
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // Full-screen slot with a 500 by 500 accepted size, orientation value 1 passed through to
        // the SDK, deep links allowed and no ad count set.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceInfoBean.getCodeId() + "")
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲全屏视频广告 onError: ");
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲全屏视频广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullScreenVideoAdLoad: ");

                // onAdLoaded fires as soon as the ad object arrives, but requestSuccess and the
                // actual show wait for the cached callback, so listeners hear of loading before
                // the request counts as successful.
                if (ad != null) {

                    if (listener != null) {
                        listener.onAdLoaded();
                    }

                   // The sdk_full_screen_video counter is reset per loaded ad and is shared with
                   // both preload show methods for this format.
                   clickTimesMap.put("sdk_full_screen_video", 0);

                    // The ad is parked in the inherited field so that onFullScreenVideoCached
                    // below can show it once the video has downloaded.
                    mTTFullScreenVideoAD = ad;
                    mTTFullScreenVideoAD.setShowDownLoadBar(true);
                    mTTFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onAdShow: ");
                            //自家上报
                            XzCsjAdProvider.get().reportEvent(activity, "sdk_full_screen_video", sourceInfoBean, 0, "ad_show", "广告展示: ");
                            if (listener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                                listener.onAdShow(adCallbackModel);
                            }

                        }

                        @Override
                        public void onAdVideoBarClick() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onAdVideoBarClick: ");
                            //自家上报
                            XzCsjAdProvider.get().reportEvent(activity, "sdk_full_screen_video", sourceInfoBean, 0, "ad_click", "广告点击: ");
                            if (listener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                                listener.onAdClick(adCallbackModel);
                            }

                            try {
                                int clickTimes = clickTimesMap.get("sdk_full_screen_video");
                                clickTimes ++;
                                clickTimesMap.put("sdk_full_screen_video", clickTimes);
                                //全屏视频广告点击达到10次，释放广告对象并关闭
                                if(clickTimes >= MAX_CLICK_SIZE){
                                    // At the limit the field is cleared and onAdClose sent; no
                                    // call is made on the ad object itself.
                                    clickTimesMap.remove("sdk_full_screen_video");
                                    if (mTTFullScreenVideoAD != null) {
                                        mTTFullScreenVideoAD = null;
                                    }

                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }

                            }catch (Throwable throwable){
                            }
                        }

                        @Override
                        public void onAdClose() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onAdClose: ");
                            // Clearing the field on close means a later cached callback finds null
                            // and does not show the ad again.
                            if (mTTFullScreenVideoAD != null) {
                                mTTFullScreenVideoAD = null;
                            }
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onVideoComplete: ");
                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onSkippedVideo: ");
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }

                    });
                } else {
                    JkLogUtils.d("请求穿山甲全屏视频广告 失败: 全屏广告请求成功,但是广告数据为空");
                    XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲全屏视频广告>广告请求成功"+"codeid:" + sourceInfoBean.getCodeId() + ",sdkError:广告返回的数据为空" + "]");
                    if (callback != null) {
                        callback.requestFailed("" + xzAdError);
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // The variant without an ad only logs; the listener, the success report and the
                // show all happen in the variant that receives the ad.
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullScreenVideoCached: ");

            }

            // Order is onVideoCached, requestSuccess, then showFullScreenVideoAd with the activity
            // given to this load; the show uses the stored field, not the ad passed in, so it does
            // nothing if the field was cleared in the meantime.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullVideoObject) {
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullVideoCached ttFullVideoObject: ");

                if (listener != null) {
                    listener.onVideoCached();
                }

                if (callback != null) {
                    callback.requestSuccess();
                }

                if (mTTFullScreenVideoAD != null) {
                    mTTFullScreenVideoAD.showFullScreenVideoAd(activity);
                }

            }


        });

    }


    /**
     * Empty body: this provider neither loads nor reports anything for content pages, so the
     * listener is never called.
     */
    @Override
    public void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean bean,IXzKsContentPageAdListener  listener) {
    }





    /**
     * 加载激励视频广告
     *
     * @param activity
     * @param sourceInfoBean
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {

        //给用户一个唯一标识ID
        String userUnifyKey = XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", UUID.randomUUID().toString());

        //设置广告参数
        AdSlot slot = new AdSlot.Builder()
                //广告位id
                .setCodeId(String.valueOf(sourceInfoBean.getCodeId()))
                //期望view的大小
                .setExpressViewAcceptedSize(500, 500)
                //用户唯一标识 用于激励返回判断信息
                .setUserID(userUnifyKey)
                //激励视频的附加参数，广告返回后透传给用户
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // The slot built above carries a user ID read from preferences under sp_app_user_id_key,
        // with a fresh random UUID as the default value, plus a fixed media-extra string, a 500 by
        // 500 size and orientation value 1.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        //回调广告请求
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲激励视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲激励视频广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // As with the full-screen video, onAdLoaded fires when the ad object arrives,
                // while requestSuccess and the show wait for the cached callback.
                if (ad != null) {

                    if (listener != null) {
                        listener.onAdLoaded();
                    }

                    //重置广告点击次数
                    clickTimesMap.put("sdk_rewarded_video", 0);

                    // Stored in the inherited field so onRewardVideoCached can show it; a newer
                    // load replaces it, and the close and click-limit handlers clear it.
                    mTTRewardVideoAD = ad;
                    mTTRewardVideoAD.setShowDownLoadBar(true);
                    mTTRewardVideoAD.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdShow: ");
                            //自家上报
                            XzCsjAdProvider.get().reportEvent(activity, "sdk_rewarded_video", sourceInfoBean, 0, "ad_show", "广告展示: ");
                            if (listener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                                listener.onAdShow(adCallbackModel);
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdVideoBarClick: ");
                            //自家上报
                            XzCsjAdProvider.get().reportEvent(activity, "sdk_rewarded_video", sourceInfoBean, 0, "ad_click", "广告点击: ");
                            if (listener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                                listener.onAdClick(adCallbackModel);
                            }

                            try {
                                int clickTimes = clickTimesMap.get("sdk_rewarded_video");
                                clickTimes ++;
                                clickTimesMap.put("sdk_rewarded_video", clickTimes);
                                //激励视频广告点击达到10次，释放广告对象并关闭
                                if(clickTimes >= MAX_CLICK_SIZE){
                                    clickTimesMap.remove("sdk_rewarded_video");
                                    // At the limit the field is cleared and the listener told the
                                    // ad closed; the reward flow itself is not cancelled by any
                                    // call here.
                                    if (mTTRewardVideoAD != null) {
                                        mTTRewardVideoAD = null;
                                    }

                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }

                            }catch (Throwable throwable){
                            }

                        }

                        @Override
                        public void onAdClose() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdClose: ");
                            if (mTTRewardVideoAD != null) {
                                mTTRewardVideoAD = null;
                            }
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onVideoComplete: ");

                            if (listener != null) {
                                listener.onVideoComplete();
                            }

                        }

                        // A video error is only recorded through reportEvent; the listener
                        // receives no error event on this real-time path.
                        @Override
                        public void onVideoError() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onVideoError: ");
                            //上报广告错误
                            XzCsjAdProvider.get().reportEvent(activity, "sdk_rewarded_video", sourceInfoBean, 0, "ad_error", "广告错误: onVideoError");

                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            JkLogUtils.d("请求穿山甲激励视频广告 onRewardVerify: ");
                            // The reward is granted only when the SDK verifies it; amount, name
                            // and error values are not passed on, and a false verification
                            // produces no listener call.
                            if (rewardVerify && listener != null) {
                                listener.onAdReward();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onSkippedVideo: ");
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }

                    });

                } else {
                    JkLogUtils.d("请求穿山甲激励视频广告 失败: 请求广告成功,但是广告数据为空");
                    XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲激励视频广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告数据返回为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                JkLogUtils.d("请求穿山甲激励视频广告 onRewardVideoCached: ");

                // Order is onVideoCached, requestSuccess, then showRewardVideoAd with the activity
                // given to this load; the show reads the field, so it is skipped if a close
                // already cleared it.
                if (listener != null) {
                    listener.onVideoCached();
                }

                if (callback != null) {
                    callback.requestSuccess();
                }

                if (mTTRewardVideoAD != null) {
                    mTTRewardVideoAD.showRewardVideoAd(activity);
                }
            }
        });

    }


    /**
     * 请求开屏广告
     *
     * @param sourceInfoBean
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {

        // The splash slot asks for a 1080 by 1920 image size and sets neither an express size nor
        // an ad count.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(String.valueOf(sourceInfoBean.getCodeId()))
                .setImageAcceptedSize(1080, 1920)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        // The trailing 5000 is passed to loadSplashAd as its timeout; when it elapses, onTimeout
        // reports a request failure in the same way as onError.
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲开屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲开屏广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onTimeout() {
                JkLogUtils.d("请求穿山甲开屏广告 onTimeout: ");
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲开屏广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:onTimeout]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                JkLogUtils.d("请求穿山甲开屏广告 onSplashAdLoad: ");
                if (ad != null) {

                    // The splash counter is reset on each load that arrives.
                    clickTimesMap.put("sdk_splash", 0);

                    // The splash ad stays local, so only these callbacks can reach it; a
                    // click-limit close removes the container's views, and onAdTimeOver reaches
                    // the listener as a close.
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdClicked: ");
                            //自家上报
                            XzCsjAdProvider.get().reportEvent(activity, "sdk_splash", sourceInfoBean, 0, "ad_click", "广告点击: ");
                            if (listener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                                listener.onAdClick(adCallbackModel);
                            }

                            try {
                                int clickTimes = clickTimesMap.get("sdk_splash");
                                clickTimes ++;
                                clickTimesMap.put("sdk_splash", clickTimes);
                                //1个开屏广告点击达到10次，移除容器并关闭
                                if(clickTimes >= MAX_CLICK_SIZE){
                                    // At the limit the splash view is removed from the container
                                    // and onAdClose sent; the ad object itself is neither
                                    // destroyed nor kept.
                                    clickTimesMap.remove("sdk_splash");
                                    if (container != null && container.getChildCount() > 0) {
                                        container.removeAllViews();
                                    }
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }

                            }catch (Throwable throwable){
                            }

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdShow: ");

                            //自家上报
                            XzCsjAdProvider.get().reportEvent(activity, "sdk_splash", sourceInfoBean, 0, "ad_show", "广告展示: ");
                            if (listener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                                listener.onAdShow(adCallbackModel);
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdSkip: ");
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdTimeOver: ");
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    });

                    // The splash view is placed into the container only when both exist, and
                    // success is reported just before that. Otherwise only a failure is reported.
                    View splashView = ad.getSplashView();
                    if (container != null && splashView != null) {
                        if (listener != null) {
                            listener.onAdLoaded();
                        }

                        if (callback != null) {
                            callback.requestSuccess();
                        }

                        container.removeAllViews();
                        container.addView(splashView);
                    } else {
                        // A missing container and a missing splash view both fail with the same
                        // message about an empty container.
                        XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲开屏广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",appError:广告容器为空" + "]");
                        if (callback != null) {
                            callback.requestFailed(xzAdError.toString());
                        }
                    }

                } else {
                    // An ad that arrives as null counts as a failed request; no counter is reset
                    // and no listener event fires.
                    JkLogUtils.d("请求穿山甲开屏广告 失败: 请求开屏成功,但是开屏内容为空");
                    XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲开屏广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告返回数据为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }
            }

        }, 5000);
    }

    /**
     * 请求预加载全屏视频广告对象
     *
     * @param context
     * @param sourceInfoBean
     */
    @Override
    public void preloadFullScreenVideoAd(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzAdRequestCallback callback) {

        // Preload counterpart of the full-screen slot: same size, orientation and deep-link
        // setting, but with the PRELOAD load type.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceInfoBean.getCodeId() + "")
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        // The show-time listener field is cleared only after the TTAdNative check, so cached
        // events from this preload reach no caller until a show method stores a new listener.
        mPreloadFullScreenVideoCallback = null;

        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲全屏视频预加载广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onFullScreenVideoAdLoad: ");

                if (ad != null) {
                    // Only the ad is stored here; success is reported later by the cached callback
                    // that carries the ad, so a preload whose video never caches never reports
                    // success.
                    mTTPreloadFullScreenVideoAD = ad;

                } else {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 失败: 全屏广告预加载请求成功,但是广告数据为空");
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲全屏视频预加载广告>请求广告成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告返回数据为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }

            }

            @Override
            public void onFullScreenVideoCached() {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onFullScreenVideoCached: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Both cached variants pass onVideoCached to the show listener if one has been
                // stored; only the variant carrying the ad also reports requestSuccess.
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }

                if (callback != null) {
                    callback.requestSuccess();
                }

            }
        });
    }


    /**
     * 请求预加载全屏视频广告对象后展示(插屏回调)
     *
     * @param activity
     * @param locationCode
     * @param sourceInfoBean
     * @param listener
     */
    public void showPreloadFullScreenVideo(final Activity activity, String locationCode, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzInterstitialAdListener listener) {

        // This overload takes an interstitial listener and stores no listener field, so its
        // callbacks call the parameter directly; a skipped video is reported as onAdClose here
        // rather than as a skip.
        if (mTTPreloadFullScreenVideoAD != null) {

            // The full-screen counter is reset only when a preloaded ad exists, and it shares the
            // key with the real-time full-screen path.
            clickTimesMap.put("sdk_full_screen_video", 0);

            mTTPreloadFullScreenVideoAD.setShowDownLoadBar(true);
            mTTPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdShow: ");
                    //自家上报
                    XzCsjAdProvider.get().reportEvent("sdk_full_screen_video", true, sourceInfoBean, 0, "ad_show", "广告展示: ");
                    if (listener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                        listener.onAdShow(adCallbackModel);
                    }
                }

                @Override
                public void onAdClose() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdClose: ");
                    if (mTTPreloadFullScreenVideoAD != null) {
                        mTTPreloadFullScreenVideoAD = null;
                    }
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdVideoBarClick: ");
                    //自家上报
                    XzCsjAdProvider.get().reportEvent("sdk_full_screen_video", true, sourceInfoBean, 0, "ad_click", "广告点击: ");
                    if (listener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                        listener.onAdClick(adCallbackModel);
                    }

                    try {
                        int clickTimes = clickTimesMap.get("sdk_full_screen_video");
                        clickTimes ++;
                        clickTimesMap.put("sdk_full_screen_video", clickTimes);
                        //全屏视频广告点击达到10次，释放广告对象并关闭
                        if(clickTimes >= MAX_CLICK_SIZE){
                            clickTimesMap.remove("sdk_full_screen_video");
                            if (mTTPreloadFullScreenVideoAD != null) {
                                mTTPreloadFullScreenVideoAD = null;
                            }

                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                    }catch (Throwable throwable){
                    }
                }

                @Override
                public void onSkippedVideo() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onSkippedVideo: ");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onVideoComplete: ");
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

            });

            // The field is cleared straight after the show call, so each preload can be shown
            // once; the close and click-limit handlers then find null and only notify the
            // listener.
            mTTPreloadFullScreenVideoAD.showFullScreenVideoAd(activity);

            mTTPreloadFullScreenVideoAD = null;
        } else {
            // Nothing preloaded: the failure is recorded through reportEvent and sent to the
            // listener's onAdError.
            JkLogUtils.d("请求穿山甲预加载全屏视频广告 失败: 穿山甲全屏视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲全屏视频预加载广告>预加载的全屏广告数据为空mTTPreloadFullScreenVideoAD=null]");
            XzCsjAdProvider.get().reportEvent("sdk_full_screen_video", true, sourceInfoBean, 0, "ad_error", xzAdError.toString());
            if (listener != null) {
                listener.onAdError(xzAdError.toString());
            }
        }
    }


    /**
     * 请求预加载全屏视频广告对象后展示
     *
     * @param activity
     * @param sourceInfoBean
     */
    @Override
    public void showPreloadFullScreenVideo(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, IXzRewardVideoAdListener listener) {

        // Stored before the null check so the error branch reaches this caller, and so do the
        // preload's cached callbacks, which read this field.
        mPreloadFullScreenVideoCallback = listener;

        if (mTTPreloadFullScreenVideoAD != null) {

            // The show resets the shared full-screen counter before the listener is attached, so
            // the first click of this showing starts from 0.
            clickTimesMap.put("sdk_full_screen_video", 0);

            mTTPreloadFullScreenVideoAD.setShowDownLoadBar(true);
            mTTPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdShow: ");
                    //自家上报
                    XzCsjAdProvider.get().reportEvent("sdk_full_screen_video", true, sourceInfoBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                        mPreloadFullScreenVideoCallback.onAdShow(adCallbackModel);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdVideoBarClick: ");
                    //自家上报
                    XzCsjAdProvider.get().reportEvent("sdk_full_screen_video", true,  sourceInfoBean, 0, "ad_click", "广告点击: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                        mPreloadFullScreenVideoCallback.onAdClick(adCallbackModel);
                    }

                    try {
                        int clickTimes = clickTimesMap.get("sdk_full_screen_video");
                        clickTimes ++;
                        clickTimesMap.put("sdk_full_screen_video", clickTimes);
                        //全屏视频广告点击达到10次，释放广告对象并关闭
                        if(clickTimes >= MAX_CLICK_SIZE){
                            clickTimesMap.remove("sdk_full_screen_video");
                            if (mTTPreloadFullScreenVideoAD != null) {
                                mTTPreloadFullScreenVideoAD = null;
                            }

                            if (mPreloadFullScreenVideoCallback != null) {
                                mPreloadFullScreenVideoCallback.onAdClose();
                            }
                        }

                    }catch (Throwable throwable){
                    }
                }

                @Override
                public void onAdClose() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdClose: ");
                    if (mTTPreloadFullScreenVideoAD != null) {
                        mTTPreloadFullScreenVideoAD = null;
                    }
                    if (mPreloadFullScreenVideoCallback != null) {
                        mPreloadFullScreenVideoCallback.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onVideoComplete: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        mPreloadFullScreenVideoCallback.onVideoComplete();
                    }

                }

                @Override
                public void onSkippedVideo() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onSkippedVideo: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        mPreloadFullScreenVideoCallback.onAdSkip();
                    }
                }

            });

            // After the show call the field is cleared, making the preload single-use; a second
            // show call without a new preload ends in the error branch.
            mTTPreloadFullScreenVideoAD.showFullScreenVideoAd(activity);

            mTTPreloadFullScreenVideoAD = null;
        } else {
            JkLogUtils.d("请求穿山甲预加载全屏视频广告 失败: 穿山甲全屏视频预加载广告数据为空");
            // The error goes to the stored listener field, which was just set from the parameter,
            // so a null parameter means the failure is only recorded through reportEvent.
            XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲全屏视频预加载广告>预加载的全屏广告数据为空mTTPreloadFullScreenVideoAD=null]");
            XzCsjAdProvider.get().reportEvent("sdk_full_screen_video", true, sourceInfoBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadFullScreenVideoCallback != null) {
                mPreloadFullScreenVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }


    /**
     * 请求预加载激励视频广告对象
     *
     * @param context
     * @param sourceInfoBean
     */
    @Override
    public void preloadRewardVideoAd(final Context context, final AdSourceBean.SourceInfoListBean sourceInfoBean, final IXzAdRequestCallback callback) {

        //给用户一个唯一标识ID
        String userUnifyKey = XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", UUID.randomUUID().toString());

        //设置广告参数
        AdSlot slot = new AdSlot.Builder()
                //广告位id
                .setCodeId(String.valueOf(sourceInfoBean.getCodeId()))
                //期望view的大小
                .setExpressViewAcceptedSize(500, 500)
                //用户唯一标识 用于激励返回判断信息
                .setUserID(userUnifyKey)
                //激励视频的附加参数，广告返回后透传给用户
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        // Preload counterpart of the rewarded slot, with the same preference-based user ID, media
        // extra, size and orientation but the PRELOAD load type.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        //回调广告请求
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onError: code=" + code + ",msg=" + message);
                // The request failure carries the source's code id but not the SDK's error code or
                // message.
                XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲激励视频预加载广告>广告请求失败"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告数据返回为空" + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVideoAdLoad: ");
                if (ad != null) {

                    // Unlike the full-screen preload, success is reported as soon as the ad object
                    // arrives, without waiting for the video to cache.
                    mTTPreloadRewardVideoAD = ad;

                    if (callback != null) {
                        callback.requestSuccess();
                    }
                } else {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 失败: 请求广告成功,但是预加载激励视频广告数据为空");
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: " + "[穿山甲激励视频预加载广告>广告请求成功"+"codeId:" + sourceInfoBean.getCodeId() + ",sdkError:广告数据返回为空" + "]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVideoCached: ");
                // Cached events go to mPreloadRewardVideoCallback, which only
                // showPreloadRewardVideo sets, so a cache that completes before the show call
                // reaches no one, or an earlier caller's listener.
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

        });

    }


    /**
     * 展示预加载激励视频广告
     *
     * @param activity
     * @param sourceInfoBean
     */
    @Override
    public void showPreloadRewardVideo(final Activity activity, final AdSourceBean.SourceInfoListBean sourceInfoBean, IXzRewardVideoAdListener preloadRewardVideoCallback) {

        // The listener is stored before the null check, so both the error branch and every event
        // of the preloaded ad report to this caller.
        mPreloadRewardVideoCallback = preloadRewardVideoCallback;

        if (mTTPreloadRewardVideoAD != null) {

            // The rewarded counter is reset only when a preloaded ad exists and is shared with the
            // real-time rewarded path.
            clickTimesMap.put("sdk_rewarded_video", 0);

            mTTPreloadRewardVideoAD.setShowDownLoadBar(true);
            mTTPreloadRewardVideoAD.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdShow: ");
                    //自家上报
                    XzCsjAdProvider.get().reportEvent("sdk_rewarded_video", true, sourceInfoBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadRewardVideoCallback != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                        mPreloadRewardVideoCallback.onAdShow(adCallbackModel);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdVideoBarClick: ");
                    //自家上报
                    XzCsjAdProvider.get().reportEvent("sdk_rewarded_video", true, sourceInfoBean, 0, "ad_click", "广告点击: ");
                    if (mPreloadRewardVideoCallback != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", sourceInfoBean.getAppId(), sourceInfoBean.getCodeId());
                        mPreloadRewardVideoCallback.onAdClick(adCallbackModel);
                    }

                    try {
                        int clickTimes = clickTimesMap.get("sdk_rewarded_video");
                        clickTimes ++;
                        clickTimesMap.put("sdk_rewarded_video", clickTimes);
                        //激励视频广告点击达到10次，释放广告对象并关闭
                        if(clickTimes >= MAX_CLICK_SIZE){
                            // At the limit the key is dropped, the field cleared and the stored
                            // listener told the ad closed; after this a show needs a new preload.
                            clickTimesMap.remove("sdk_rewarded_video");
                            if (mTTPreloadRewardVideoAD != null) {
                                mTTPreloadRewardVideoAD = null;
                            }

                            if (mPreloadRewardVideoCallback != null) {
                                mPreloadRewardVideoCallback.onAdClose();
                            }
                        }

                    }catch (Throwable throwable){
                    }
                }

                @Override
                public void onAdClose() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdClose: ");
                    if (mTTPreloadRewardVideoAD != null) {
                        mTTPreloadRewardVideoAD = null;
                    }
                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onVideoComplete: ");
                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onVideoComplete();
                    }

                }

                // On this preload path a video error is both recorded through reportEvent and sent
                // to the caller's onAdError, unlike the real-time rewarded video.
                @Override
                public void onVideoError() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onVideoError: ");
                    //上报广告错误
                    XzCsjAdProvider.get().reportEvent("sdk_rewarded_video", true, sourceInfoBean, 0, "ad_error", "广告错误: (onVideoError)");
                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdError("onVideoError:");
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVerify: ");
                    // As on the real-time path, onAdReward fires only on a verified reward, and
                    // the reward amount and name are not passed on.
                    if (rewardVerify && mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdReward();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onSkippedVideo: ");
                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdSkip();
                    }
                }


            });

            // The show happens first and the field is cleared right after, so a second call
            // without a fresh preloadRewardVideoAd ends in the error branch.
            mTTPreloadRewardVideoAD.showRewardVideoAd(activity);

            mTTPreloadRewardVideoAD = null;
        } else {
            JkLogUtils.d("请求穿山甲预加载激励视频广告 失败: 穿山甲预加载激励视频预加载广告数据为空");
            // Nothing preloaded: the failure is recorded through reportEvent and sent to the
            // stored listener, which was just set from the parameter.
            XzAdError xzAdError = new XzAdError(30000, "请求失败: " + "[穿山甲激励视频预加载广告>穿山甲预加载激励视频预加载广告数据为空mTTPreloadRewardVideoAD=null]");
            XzCsjAdProvider.get().reportEvent("sdk_rewarded_video", true, sourceInfoBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }

}
