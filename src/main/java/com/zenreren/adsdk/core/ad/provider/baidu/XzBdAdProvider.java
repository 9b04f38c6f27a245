/*
 * Connects the app's ad placements (banner, splash, interstitial, native feed, full-screen video,
 * rewarded video and a paged content feed) to the wrapped ad SDK. It turns each SDK callback into
 * calls on the app's own listener and IXzAdRequestCallback. Each load method builds an SDK ad
 * object from the bean's code id and app id, attaches an anonymous listener and starts loading. A
 * ready ad is reported with requestSuccess. A failure is wrapped in an XzAdError whose string goes
 * to requestFailed, and shows and clicks are also passed to reportEvent. Because one singleton
 * serves every call, the base-class ad fields, the per-type click counters and the preload maps
 * and callbacks are shared by every request. Preload methods only load, and a later showPreload
 * call must supply the listener and trigger the show.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hnyf.budoubao.api.AdView;
import com.hnyf.budoubao.api.CpuAdView;
import com.hnyf.budoubao.api.CpuLpFontSize;
import com.hnyf.budoubao.api.NativeResponse;
import com.hnyf.budoubao.api.XNativeView;
import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.stars.era.AppActivity;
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
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzSharedPreUtils;

import app.ads.AdConfig;
import app.ads.AdInfo2;
import app.ads.AdListener2;
import app.ads.sdk.core.AdViewListener;
import app.ads.sdk.core.CpuAdLoader;
import app.ads.sdk.core.CpuNativeAd;
import app.ads.sdk.core.CpuParams;
import app.ads.sdk.core.FeedNativeAd;
import app.ads.sdk.core.FullScreenVideoAd;
import app.ads.sdk.core.RewardVideoAd;
import app.ads.sdk.core.SplashAd;
import app.ads.sdk.core.SplashAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Singleton provider. The non-preload load methods show the ad as soon as the SDK reports it
 * ready, which for the full-screen and rewarded video means once the video download succeeds. The
 * preload methods keep the loaded object in a field or map until a matching show call arrives.
 */
public class XzBdAdProvider extends AbsXzBdAdProvider {

    /**
     * Keyed by the bean's ad location code. An entry is written only in the onAdReady callback of
     * preloadInteractionExpressAd. showPreloadInteractionAd and
     * checkHasPreloadInteractionAdByLocationCode read it, and
     * removeHasPreloadInteractionAdByLocationCode deletes from it.
     */
    public Map<String, AdInfo2> preloadInteractionAdMap=new HashMap<>();   // 存放预加载所有插屏广告
    /**
     * Filled by showPreloadInteractionAd under the location code. The preload listener looks the
     * entry up when each SDK event fires, so events that arrive before a show has registered a
     * listener for that code reach no one.
     */
    public Map<String, IXzInterstitialAdListener> preloadInteractionAdListenerMap=new HashMap<>();   // 存放预加载插屏广告的监听
    /**
     * Starts at 0 and is not reset anywhere in this class. loadCpuDetail increments it before each
     * request, so the first call asks for page 1 and the third call asks for page 3.
     */
    public int cpuPageIndex = 0;           // cpu广告请求页数，每次请求加一
    /**
     * Each load method puts its key back to 0, and each click adds one. When the count reaches
     * MAX_CLICK_SIZE the key is removed and the ad is closed. A normal load and a preload of the
     * same ad type use the same key, so starting either one resets the count for both.
     */
    public Map<String, Integer> bdClickTimesMap = new HashMap<>();  // <sdk_source ,clickTimes>

    /**
     * Private, so the only instance is the one created in XzBdAdHelperHolder.
     */
    private XzBdAdProvider(){}
    public static class XzBdAdHelperHolder {
        /**
         * Built when XzBdAdHelperHolder is first initialized, which the JVM does on first access,
         * normally through get(). This gives lazy creation with no explicit locking.
         */
        public static final XzBdAdProvider HOLDER = new XzBdAdProvider();
    }
    /**
     * Every caller gets the same instance, so all state in this class is shared between placements
     * and between calls.
     */
    public static XzBdAdProvider get() {
        return XzBdAdHelperHolder.HOLDER;
    }

    //百度Banner广告
    @Override
    public void loadBannerAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                             final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {
        // The previous banner is only dereferenced here, not destroyed. Its view leaves the screen
        // when container.removeAllViews runs near the end of this method.
        if (mBDBannerAD!=null){
            mBDBannerAD=null;
        }
        // Resets the banner click counter, so each newly loaded banner starts counting clicks from
        // zero.
        bdClickTimesMap.put("sdk_banner",0);
        // Appending "" turns the code id into a String whatever its declared type. A null code id
        // becomes the text "null" instead of throwing.
        mBDBannerAD = new AdView(activity, adBean.getCodeId()+"");
        mBDBannerAD.setAppSid(adBean.getAppId());
        mBDBannerAD.setListener(new AdViewListener() {

            @Override
            public void onAdReady(AdView adView) {
                JkLogUtils.d( "请求百度Banner广告 onAdReady: ");
                // Success is reported to the request callback before listener.onAdLoaded. This
                // matches the order used by the interstitial's onAdReady.
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                JkLogUtils.d( "请求百度Banner广告 onAdShow: ");
                // Every show and click is passed to reportEvent together with the "sdk_banner" key
                // and the bean, and only then forwarded to the app listener.
                reportEvent(activity, "sdk_banner", adBean, 0, "ad_show", "广告展示: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                JkLogUtils.d( "请求百度Banner广告 onAdClick: ");
                reportEvent(activity, "sdk_banner", adBean, 0, "ad_click", "广告点击: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }

                // The count is read, incremented and stored back. On the MAX_CLICK_SIZE-th click
                // the key is removed, the container is emptied, the AdView is released and
                // onAdClose is sent, so the caller treats the banner as closed. A later click
                // finds no key: get returns null, unboxing throws, and the empty catch skips the
                // limit logic.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_banner")+1;
                    bdClickTimesMap.put("sdk_banner",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_banner"); //点击事件处理完了，移除计数
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                        if (mBDBannerAD!=null){
                            mBDBannerAD.a();
                            mBDBannerAD=null;
                        }
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                }catch (Throwable e){}
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                JkLogUtils.d( "请求百度Banner广告 onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                JkLogUtils.d( "请求百度Banner广告 onAdFailed: " + errMsg);
                // Every failure in this class is wrapped in XzAdError with the same code 20000.
                // Its string form, which includes the code id and the SDK message, is what
                // requestFailed receives.
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度Banner广告>广告请求失败codeId:"+adBean.getCodeId()+",sdkError:"+errMsg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
                // Empties the container on failure so no blank banner slot stays on screen. The
                // listener itself is not told about the failure.
                container.removeAllViews();
            }

            @Override
            public void onAdSwitch() {
                JkLogUtils.d( "请求百度Banner广告 onAdSwitch: ");
            }
        });
        // 宽为屏幕宽，高为宽的3/20
        int adWidth =(int) PxUtils.getDeviceWidthInPixel(activity); // 屏幕宽
        // Height is 3/20 of the screen width using integer division. A 1080-pixel-wide screen
        // gives 3*1080/20 = 162 pixels, and a 720-pixel screen gives 108.
        int adHeight = 3*adWidth/20;
        FrameLayout.LayoutParams bannerFl = new  FrameLayout.LayoutParams(adWidth,adHeight);

        // Clearing first keeps exactly one banner in the container. The view is attached at once
        // and fills in when onAdReady arrives. The container must not be null here.
        container.removeAllViews();
        container.addView(mBDBannerAD,bannerFl);

    }

    //请求百度自渲染广告(信息流广告)，不渲染到容器
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adBean,
                                 final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        // A fresh FeedNativeAd is created on each call and kept only in a local variable. Nothing
        // is rendered: the caller receives wrapped responses and draws them itself.
        FeedNativeAd mNativeAD = new FeedNativeAd(context, adBean.getCodeId()+"");
        mNativeAD.setAppSid(adBean.getAppId());
        mNativeAD.loadAd(null, new FeedNativeAd.Listener() {
            @Override
            public void onLpClosed() {
                JkLogUtils.d( "请求百度信息流自渲染广告 onLpClosed: ");
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                JkLogUtils.d( "请求百度信息流自渲染广告 onNativeFail: " + "code=" + errorCode + ",msg=" + msg);
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度信息流自渲染广告>广告请求失败codeId:"
                                +adBean.getCodeId()+",sdkError:code:"+errorCode+",msg="+msg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                JkLogUtils.d( "请求百度信息流自渲染广告 onNativeLoad: ");
                // A null or empty response list counts as a failure. It goes to requestFailed
                // only, and listener.onAdLoaded is not called.
                if (nativeResponses != null && nativeResponses.size() > 0) {
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                    List<IXzFeedAd> adList = new ArrayList<>();
                    // Each SDK response becomes one XzFeedNativeAdImpl tagged with the provider
                    // name and the bean, in the SDK's order. The whole list is delivered in a
                    // single onAdLoaded call.
                    for (NativeResponse nativeResponse : nativeResponses) {
                        IXzFeedAd xzFeedAd = new XzFeedNativeAdImpl("baidu",adBean,nativeResponse);
                        adList.add(xzFeedAd);
                    }
                    if (listener != null) {
                        listener.onAdLoaded(adList);
                    }
                } else {
                    // The SDK call itself succeeded, but there is nothing to show, so the message
                    // says the request succeeded with empty data. It is still sent through
                    // requestFailed.
                    XzAdError xzAdError = new XzAdError(20000,
                            "请求失败: [百度信息流自渲染广告>广告请求成功codeId:"+adBean.getCodeId()+",sdkError:"+"广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }
            }

            // onNoAd and onNativeFail both end in requestFailed. They differ only in how the error
            // code is written into the message, and only onNativeFail also logs.
            @Override
            public void onNoAd(int errorCode, String msg) {
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度信息流自渲染广告>广告请求失败codeId:"
                                +adBean.getCodeId()+",sdkError:"+errorCode+",msg="+msg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d( "请求百度信息流自渲染广告 onVideoDownloadFailed: ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d( "请求百度信息流自渲染广告 onVideoDownloadSuccess: ");
            }
        });
    }

    //请求百度自渲染广告(信息流广告)
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container,
                                 final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        // Same request as the overload above. After delivering the list it also renders the first
        // response into the given container.
        FeedNativeAd mNativeAD = new FeedNativeAd(context, adBean.getCodeId()+"");
        mNativeAD.setAppSid(adBean.getAppId());
        // Resets the counter that bindNativeAdData's item click handler reads, so each rendered ad
        // starts counting clicks from zero.
        bdClickTimesMap.put("sdk_feed_native",0);
        mNativeAD.loadAd(null, new FeedNativeAd.Listener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                JkLogUtils.d( "请求百度信息流自渲染广告 onNativeLoad: ");
                if (nativeResponses != null && nativeResponses.size() > 0) {
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                    List<IXzFeedAd> adList = new ArrayList<>();
                    for (NativeResponse nativeResponse : nativeResponses) {
                        IXzFeedAd xzFeedAd = new XzFeedNativeAdImpl("baidu",adBean,nativeResponse);
                        adList.add(xzFeedAd);
                    }
                    if (listener != null) {
                        listener.onAdLoaded(adList);
                    }
                    // The listener receives every response, but only the first one is drawn into
                    // the container.
                    NativeResponse nativeResponse = nativeResponses.get(0);
                    View itemView;
                    // When D() returns "video", the video layout is inflated: its frame container
                    // is hidden and the XNativeView is bound to the response. Any other value uses
                    // the single-picture layout, whose large image is loaded from getImageUrl
                    // through GlideLoader.
                    if ("video".equals(nativeResponse.D())) {
                        itemView = View.inflate(context, R.layout.xz_ad_feed_native_video_layout, null);
                        FrameLayout fl_ad_container = itemView.findViewById(R.id.xz_fl_ad_container);
                        final XNativeView nativeView = itemView.findViewById(R.id.xz_bd_native_main_image);
                        fl_ad_container.setVisibility(View.GONE);
                        nativeView.setVisibility(View.VISIBLE);
                        nativeView.setNativeItem(nativeResponse);
                        nativeView.setUseDownloadFrame(false);
                    } else {
                        //图片
                        itemView = View.inflate(context, R.layout.xz_ad_feed_native_pic_one_layout, null);
                        ImageView img_ad_large_pic = itemView.findViewById(R.id.xz_img_ad_large_pic);
                        new GlideLoader().load(img_ad_large_pic, nativeResponse.getImageUrl());
                    }
                    // Binding happens before the view is attached. The container is passed along
                    // because the click handler clears it once the click limit is reached.
                    bindNativeAdData(context, container, itemView, nativeResponse);

                    // With a null container the item view is still built and bound but never
                    // shown. The listener has already received onAdLoaded.
                    if (container!=null)  {
                        container.removeAllViews();
                        container.addView(itemView);
                    }
                } else {
                    XzAdError xzAdError = new XzAdError(20000,
                            "请求失败: [百度信息流自渲染广告>广告请求成功codeId:"+adBean.getCodeId()+",sdkError:"+"广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d( "请求百度信息流自渲染广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d( "请求百度信息流自渲染广告 onVideoDownloadFailed: ");
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                JkLogUtils.d( "请求百度信息流自渲染广告 onNativeFail: " + "code=" + errorCode + ",msg=" + msg);
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度信息流自渲染广告>广告请求失败codeId:"
                                +adBean.getCodeId()+",sdkError:code:"+errorCode+",msg="+msg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNoAd(int errorCode, String msg) {
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度信息流自渲染广告>广告请求失败codeId:"
                                +adBean.getCodeId()+",sdkError:"+errorCode+",msg="+msg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d( "请求百度信息流自渲染广告 onLpClosed: ");
            }
        });
    }
    //百度插屏广告，每次调用load时创建
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                                         final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {
        // Resets the interstitial counter. preloadInteractionExpressAd uses the same
        // "sdk_interstitial" key.
        bdClickTimesMap.put("sdk_interstitial",0);

        // A new AdInfo2 replaces the field on every call. The callbacks below reach the current ad
        // through that field, so a newer load also redirects the older ad's show and destroy
        // calls.
        mBDInterstitialAD = new AdInfo2(activity, adBean.getCodeId()+"");
        mBDInterstitialAD.setListener(new AdListener2() {
            @Override
            public void onAdDismissed() {
                JkLogUtils.d( "请求百度信息插屏广告 onAdDismissed: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d( "请求百度信息插屏广告 onAdPresent: ");
                reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick(AdInfo2 adInfo) {
                JkLogUtils.d( "请求百度信息插屏广告 onAdClick: ");
                reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
                // Same click limit as the banner. On the limit the interstitial is destroyed, the
                // field is cleared and onAdClose is sent.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_interstitial")+1;
                    bdClickTimesMap.put("sdk_interstitial",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_interstitial"); //点击事件处理完了，移除计数
                        if (mBDInterstitialAD!=null){
                            mBDInterstitialAD.destroy();
                            mBDInterstitialAD=null;
                        }
                        if (listener!=null){
                            listener.onAdClose();
                        }
                    }
                }catch (Throwable e){}

            }

            @Override
            public void onAdFailed(String errMsg) {
                JkLogUtils.d( "请求百度信息插屏广告 onAdFailed: " + errMsg);
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度插屏广告>广告请求失败codeId:"+adBean.getCodeId()+",sdkError:"+errMsg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdReady() {
                JkLogUtils.d( "请求百度信息插屏广告 onAdReady: ");
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (mBDInterstitialAD != null) {
                    mBDInterstitialAD.show();
                }
            }
        });
        // load runs only after setListener, so every SDK event from this request reaches the
        // listener above.
        mBDInterstitialAD.load();
    }
    //百度开屏广告
    @Override
    public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                             final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {
        // Drops the previous splash reference before creating the new one.
        if (mBDSplashAD!=null){
            mBDSplashAD=null;
        }
        bdClickTimesMap.put("sdk_splash",0);
        // SplashAd takes its listener in the constructor. load is started at the end of the
        // method.
        mBDSplashAD = new SplashAd(activity, adBean.getCodeId()+"", new SplashAdListener() {

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度开屏广告 onAdDismissed: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                JkLogUtils.d("请求百度开屏广告 onAdFailed: " + errMsg);
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度开屏广告>广告请求失败codeId:"+adBean.getCodeId()+",sdkError:"+errMsg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度开屏广告 onAdPresent: ");
                reportEvent(activity, "sdk_splash", adBean, 0, "ad_show", "广告展示: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度开屏广告 onAdClick: ");
                reportEvent(activity, "sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
                // Same click limit. On the limit the container is emptied, the splash is destroyed
                // and the field is cleared before onAdClose is sent.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_splash")+1;
                    bdClickTimesMap.put("sdk_splash",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_splash"); //点击事件处理完了，移除计数
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                        if (mBDSplashAD!=null){
                            mBDSplashAD.destroy();
                            mBDSplashAD=null;
                        }
                        if (listener!=null){
                            listener.onAdClose();
                        }
                    }
                }catch (Throwable e){}
            }

            @Override
            public void onADLoaded() {
                JkLogUtils.d("请求百度开屏广告 onADLoaded: ");
                // The splash is shown into the container only when both the field and the
                // container are present. The listener gets onAdLoaded before requestSuccess. If
                // either is missing, for example because the click limit cleared the field, the
                // request fails with an error naming the container.
                if (mBDSplashAD!=null&&container!=null){
                    mBDSplashAD.show(container);
                    if (listener!=null){
                        listener.onAdLoaded();
                    }
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                }else{
                    XzAdError xzAdError = new XzAdError(20000,
                            "请求失败: [百度开屏广告>广告请求失败:codeId:"+adBean.getCodeId()+",appError:container=null]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                }
            }

            // Cache success and cache failure are ignored. Only onADLoaded decides whether the
            // splash is shown.
            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度开屏广告 onLpClosed: ");
            }
        });

        mBDSplashAD.load();
    }
    //百度全屏视频广告
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                                      final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // Resets the full-screen click counter, which the full-screen preload shares.
        bdClickTimesMap.put("sdk_full_screen_video",0);
        // The new FullScreenVideoAd replaces the field on each call. The show and retry calls
        // below go through that field.
        mBDFullScreenVideoAD = new FullScreenVideoAd(activity, adBean.getCodeId()+"", new FullScreenVideoAd.Listener() {

            @Override
            public void onAdShow() {
                JkLogUtils.d( "请求百度全屏视频广告 onAdShow: ");
                reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d( "请求百度全屏视频广告 onAdClick: ");
                reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
                // On the limit only the field is cleared, with no destroy call, and the listener
                // receives onAdClose.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_full_screen_video")+1;
                    bdClickTimesMap.put("sdk_full_screen_video",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_full_screen_video"); //点击事件处理完了，移除计数
                        if (mBDFullScreenVideoAD!=null){
                            mBDFullScreenVideoAD=null;
                        }
                        if (listener!=null){
                            listener.onAdClose();
                        }
                    }
                }catch (Throwable e){}

            }

            @Override
            public void onAdClose(float playScale) {
                JkLogUtils.d( "请求百度全屏视频广告 onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // onVideoCached is sent before the automatic show, so the listener hears about the
                // cache before the video appears.
                if (listener != null) {
                    listener.onVideoCached();
                }
                JkLogUtils.d( "请求百度全屏视频广告 onVideoDownloadSuccess: ");
                if (mBDFullScreenVideoAD != null) {
                    mBDFullScreenVideoAD.show();
                }
            }

            @Override
            public void onVideoDownloadFailed() {

                JkLogUtils.d( "请求百度全屏视频广告 onVideoDownloadFailed: ");
                // A failed download is sent to reportEvent as "ad_error", and load is called again
                // on the same object. The caller's request callback is not told.
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度全屏视频广告>广告视频缓存失败]");
                reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_error", xzAdError.toString());
                if (mBDFullScreenVideoAD != null) {
                    mBDFullScreenVideoAD.load();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d( "请求百度全屏视频广告 playCompletion: ");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                JkLogUtils.d( "请求百度全屏视频广告 onAdSkip: ");
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdLoaded() {
                // Only the listener hears about the load. In this method the request callback
                // receives failures only and never requestSuccess.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                JkLogUtils.d( "请求百度全屏视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度全屏视频广告>广告请求失败codeId:"+adBean.getCodeId()+",sdkError:"+errMsg+"]");
                // Request failures go to requestFailed only; the listener gets no error call.
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }
        });
        mBDFullScreenVideoAD.load();
    }
    //百度激励视频广告
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                                  final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // Resets the rewarded click counter, which the rewarded preload shares.
        bdClickTimesMap.put("sdk_rewarded_video",0);
        mBDRewardVideoAD = new RewardVideoAd(activity, adBean.getCodeId()+"", new RewardVideoAd.Listener()  {

            @Override
            public void onAdShow() {
                JkLogUtils.d( "请求百度激励视频广告 onAdShow: ");
                reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d( "请求百度激励视频广告 onAdClick: ");
                reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");
                if (listener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                    listener.onAdClick(callbackModel);
                }
                // On the limit the field is cleared, with no destroy call, and onAdClose is sent.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_rewarded_video")+1;
                    bdClickTimesMap.put("sdk_rewarded_video",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_rewarded_video"); //点击事件处理完了，移除计数
                        if (mBDRewardVideoAD!=null){
                            mBDRewardVideoAD=null;
                        }
                        if (listener!=null){
                            listener.onAdClose();
                        }
                    }
                }catch (Throwable e){}
            }

            @Override
            public void onAdClose(float playScale) {
                JkLogUtils.d( "请求百度激励视频广告 onAdClose: ");
                if (listener!=null){
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d( "请求百度激励视频广告 onVideoDownloadSuccess: ");
                if (null != listener) {
                    listener.onVideoCached();
                }

                // The video is shown only when isReady is true at the moment the download
                // finishes. Otherwise it stays loaded and unshown.
                if (mBDRewardVideoAD != null && mBDRewardVideoAD.isReady()) {
                    mBDRewardVideoAD.show();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d( "请求百度激励视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度激励视频广告>广告视频缓存失败]");
                // The download failure goes to reportEvent as "ad_error", and the same ad object
                // is loaded again.
                reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_error", xzAdError.toString());
                if (mBDRewardVideoAD != null) {
                    mBDRewardVideoAD.load();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d( "请求百度激励视频广告 playCompletion: ");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                JkLogUtils.d( "请求百度激励视频广告 onAdSkip: ");
                if (listener!=null){
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // The rewardVerify flag is not checked: onAdReward fires whether the SDK passes
                // true or false.
                JkLogUtils.d( "请求百度激励视频广告 onRewardVerify: ");
                if (listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                JkLogUtils.d( "请求百度激励视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000,
                        "广告错误: [百度激励视频广告>广告请求失败codeId:"+adBean.getCodeId()+",sdkError:"+errMsg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }
        },false);
        mBDRewardVideoAD.load();
    }
    /**
     * Fills the inflated layout from the response. The layout must contain all six ids; a missing
     * one makes findViewById return null, and the first call made on that view throws.
     */
    private void bindNativeAdData(final Context context, final ViewGroup container, View view, final NativeResponse nrAd) {
        TextView tv_feed_title = view.findViewById(R.id.xz_tv_feed_title);
        ImageView img_app_icon = view.findViewById(R.id.xz_img_app_icon);
        TextView tv_app_name = view.findViewById(R.id.xz_tv_app_name);
        ImageView img_ad_icon = view.findViewById(R.id.xz_img_ad_icon);
        TextView tv_ad_source = view.findViewById(R.id.xz_tv_ad_source);
        Button btn_creative = view.findViewById(R.id.xz_btn_listitem_creative);
        // 广告内容
        tv_feed_title.setText(nrAd.getDesc());
        // The values returned by b() and a() are passed to GlideLoader as image sources for the
        // two image views.
        new GlideLoader().load(img_app_icon, nrAd.b());
        new GlideLoader().load(img_ad_icon, nrAd.a());
        // 监听logo的点击
        setUnionLogoClick(img_app_icon, nrAd);
        // Both the app icon and the ad icon forward taps to the response's x().
        setUnionLogoClick(img_ad_icon, nrAd);

        // 正常展示app名称等信息
        if (!TextUtils.isEmpty(nrAd.e())) {
            tv_app_name.setText(nrAd.e());
        }

        // The source label is always the fixed text "广告", and the creative button is hidden
        // whatever the response holds.
        tv_ad_source.setText("广告");
        // 不显示下载按钮
        btn_creative.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts item clicks under "sdk_feed_native". Below MAX_CLICK_SIZE the click is
                // forwarded to the response through a(v, false). On the limit the key is removed,
                // the container is emptied and the method returns without forwarding. A later
                // click finds no key, and the unboxing exception is swallowed by the catch. The
                // click is then forwarded to a(v, false).
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_feed_native")+1;
                    bdClickTimesMap.put("sdk_feed_native",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_feed_native"); //点击事件处理完了，移除计数
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                        return;
                    }
                }catch (Throwable e){}

                nrAd.a(v, false);
            }
        });
    }
    private void setUnionLogoClick(ImageView imageView, final NativeResponse nrAd) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on either logo image reach only x() on the response. They are not counted
                // against the click limit.
                nrAd.x();
            }
        });
    }
    private boolean isDownloadAd(NativeResponse nrAd) {
        // Returns true only when all four strings are non-empty. TextUtils.isEmpty treats both
        // null and "" as empty.
        return !TextUtils.isEmpty(nrAd.getAppVersion()) && !TextUtils.isEmpty(nrAd.l()) && !TextUtils.isEmpty(nrAd.G()) && !TextUtils.isEmpty(nrAd.u());
    }
    //百度内容联盟自渲染广告
    public void loadDrawCpuAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container
            , final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback, int mScrollDis) {
         AppActivity.a(true);
         // The user id is the stored app user id, or a freshly generated UUID when nothing is
         // stored, cut to its first 16 characters. A UUID string has 36 characters, so
         // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567-e89b-12". substring needs a
         // stored value of at least 16 characters.
         String appUserId = XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", UUID.randomUUID().toString());
         String userId;
         // The else branch builds its id from a new UUID. A different id is produced for every
         // call that takes that path.
         if (!CommonUtils.isEmpty(appUserId)){
             userId  = appUserId.substring(0,16);
         }else{
             userId = (UUID.randomUUID().toString()).substring(0,16);
         }
         // Config carries the 16-character user id and the regular landing-page font size into the
         // CpuAdView.
         AdConfig mConfig =  new AdConfig.Builder().setUserId(userId).setFontSize(CpuLpFontSize.REGULAR ).build();
         // 构造cpu广告组件
         final CpuAdView mCpuView = new CpuAdView(activity, adBean.getCodeId(), mScrollDis, mConfig
                 , new CpuAdView.a() {
               @Override
               public void loadDataError(String msg) {
                   // A data error goes both to requestFailed and to listener.onAdError with the
                   // same message.
                   XzAdError xzAdError = new XzAdError(20000,
                           "请求失败: [百度内容联盟自渲染广告>广告请求失败codeId:"+adBean.getCodeId()+",msg="+msg+"]");
                   JkLogUtils.e(xzAdError.toString());
                   if (callback != null) {
                       callback.requestFailed(xzAdError.toString());
                   }
                   if (listener != null) {
                       listener.onAdError(xzAdError.toString());
                   }
               }
               @Override
               public void onContentImpression(String msg) {}
               // Content impressions are ignored. A content click is sent to reportEvent as
               // "ad_click" but is not passed to the listener.
               @Override
               public void onContentClick() {
                   reportEvent(activity, "sdk_bd_native_cpu", adBean, 0, "ad_click", "广告点击: ");
               }


               @Override
               public void onAdImpression(String msg) {
                   // Request success is reported on the first ad impression, not when the view is
                   // created. Each later impression calls onAdShow and requestSuccess again.
                   if (listener != null) {
                       XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                       listener.onAdShow(callbackModel);
                   }
                   if (callback != null) {
                       callback.requestSuccess();
                   }
               }

               @Override
               public void onAdClick() {
                   // An ad click is sent to reportEvent and also passed to the listener with a
                   // callback model built from the bean's ids.
                   reportEvent(activity, "sdk_bd_native_cpu", adBean, 0, "ad_click", "广告点击: ");
                   if (listener != null) {
                       XzAdCallbackModel callbackModel = new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId());
                       listener.onAdClick(callbackModel);
                   }
               }
           });
         mCpuView.f();

        // 在主线程中把cpu广告组件放入容器
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                container.addView(mCpuView);
                container.requestLayout();
                container.requestFocus();

                // "ad_show" is reported once the view is attached, separately from the listener's
                // onAdShow, which waits for an impression.
                reportEvent(activity, "sdk_bd_native_cpu", adBean, 0, "ad_show", "广告展示: ");
            }
        });
    }
    //请求百度内容联盟自渲染广告数据，每次请求下一页
    public void loadCpuDetail(final Activity activity, final AdSourceBean.SourceInfoListBean adBean,
                              final IXzFeedNativeAdListener<List<CpuNativeAd>> listener, final IXzAdRequestCallback callback) {
        // A new loader is created on every call, and each call requests the next page through
        // cpuPageIndex.
        CpuAdLoader cpuAdLoader = new CpuAdLoader(activity, adBean.getCodeId(), new CpuAdLoader.Listener() {
            @Override
            public void onAdLoaded(List<CpuNativeAd> cpuAdList) {
                // "ad_show" is reported as soon as a page loads, before the caller has displayed
                // anything.
                reportEvent(activity, "sdk_bd_native_cpu", adBean, 0, "ad_show", "广告展示: ");
                // The model carries the bean's id, app id, code id and target with the provider
                // tag. The listener receives it before the ad list.
                XzNativeCpuModel cpuModel = new XzNativeCpuModel("baidu", adBean.getId(), adBean.getAppId(),
                        adBean.getCodeId(), adBean.getTarget());
                if (listener != null) {
                    ((IXzFeedNativeAdListener) listener).onAdLoaded(cpuModel);
                }
                // The list is handed over as the SDK returned it, then requestSuccess is sent.
                if (listener != null) {
                    listener.onAdLoaded(cpuAdList);
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onAdError(String msg, int errorCode) {
                // A load error goes to both requestFailed and listener.onAdError. cpuPageIndex has
                // already moved on, so the failed page is not requested again.
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度内容联盟自渲染广告>广告请求失败codeId:"+adBean.getCodeId()+",msg="+msg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
                if (listener != null) {
                    listener.onAdError(xzAdError.toString());
                }
            }

            @Override
            public void onDisLikeAdClick(int position, String reason) {}

            @Override
            public void onVideoDownloadFailed() {}

            @Override
            public void onVideoDownloadSuccess() {}
        });
        // Incremented before the request, so the page sent to loadAd always starts at 1 and rises
        // by one with each call.
        cpuPageIndex++;
        CpuParams.Builder paramsBuilder = new CpuParams.Builder();
        paramsBuilder.setPolicy(1);
        // Same 16-character cut of the stored user id as in loadDrawCpuAd, but without its empty
        // check.
        paramsBuilder.setUserId(XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", UUID.randomUUID().toString()).substring(0, 16));
        cpuAdLoader.setRequestParameter(paramsBuilder.build());
        // The request times out after 10000 ms (10 seconds), and each page holds 5 items.
        cpuAdLoader.setRequestTimeoutMillis(10000);
        cpuAdLoader.setPageSize(5);
        // The current page index is passed as the first argument of loadAd.
        cpuAdLoader.loadAd(cpuPageIndex, 1022, true);
    }
    //百度不支持信息流模板广告
    @Override
    public void loadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, ViewGroup container,
                                  IXzFeedExpressAdListener listener, IXzAdRequestCallback callback) {
        // The request fails at once, without touching the SDK. The listener and container are left
        // alone.
        if (callback!=null){
            callback.requestFailed("百度不支持信息流模板");
        }
    }
    //内容页广告：只在主线程执行一个空任务
    @Override
    public void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean adBean, IXzKsContentPageAdListener listener) {
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    //---- 预加载 start

    //百度不支持信息流模板广告预加载
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // Nothing is loaded: the preload request fails at once, with a fixed message.
        if (callback!=null){
            callback.requestFailed("百度不支持信息流模板广告");
        }
    }
    //百度插屏广告预加载，每次调用load时创建
    @Override
    public void preloadInteractionExpressAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Recreates the listener map if it was set to null, so the lookups in the callbacks below
        // cannot hit a null map.
        if (preloadInteractionAdListenerMap==null){
            preloadInteractionAdListenerMap=new HashMap<>();
        }
        // Shares the "sdk_interstitial" counter with loadInteractionExpressAd, so either method
        // resets the other's count.
        bdClickTimesMap.put("sdk_interstitial",0);
        // Kept in a local final variable that the listener captures. Once onAdReady fires, only
        // preloadInteractionAdMap refers to it.
        final AdInfo2 mBDPreloadInterstitialAd = new AdInfo2(context, adBean.getCodeId()+"");
        mBDPreloadInterstitialAd.setListener(new AdListener2() {
            @Override
            public void onAdDismissed() {
                JkLogUtils.d( "请求百度信息插屏预加载广告 onAdDismissed: ");
                // The listener is fetched by location code each time an event fires. A listener
                // registered later by showPreloadInteractionAd is therefore picked up.
                IXzInterstitialAdListener listener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d( "请求百度信息插屏预加载广告 onAdPresent: ");
                // Preload events use the reportEvent overload that takes the key and a true flag
                // in place of an Activity.
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                IXzInterstitialAdListener listener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdShow(new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId()));
                }
            }

            @Override
            public void onAdClick(AdInfo2 adInfo) {
                JkLogUtils.d( "请求百度信息插屏预加载广告 onAdClick: ");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                IXzInterstitialAdListener listener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdClick(new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId()));
                }
                // On the limit the ad is destroyed and onAdClose is sent. The entry in
                // preloadInteractionAdMap is not removed here.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_interstitial")+1;
                    bdClickTimesMap.put("sdk_interstitial",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_interstitial"); //点击事件处理完了，移除计数
                        if (mBDPreloadInterstitialAd!=null){
                            mBDPreloadInterstitialAd.destroy();
                        }
                        if (listener!=null){
                            listener.onAdClose();
                        }
                    }
                }catch (Throwable e){}
            }

            @Override
            public void onAdFailed(String errMsg) {
                JkLogUtils.d( "请求百度信息插屏预加载广告 onAdPresent: " + errMsg);
                // The listener receives the formatted XzAdError, while the request callback
                // receives the raw SDK message.
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度插屏预加载广告>广告请求失败"+adBean.getCodeId()+",sdkError:"+errMsg+"]");
                IXzInterstitialAdListener listener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdError(xzAdError.toString());
                }
                if (callback != null) {
                    callback.requestFailed(errMsg);
                }
            }

            @Override
            public void onAdReady() {
                //预加载成功，按广告位缓存广告对象
                JkLogUtils.d( "请求百度信息插屏预加载广告 onAdReady: ");
                // The ad is stored only once it is ready, so a failed preload leaves no entry. A
                // second ready ad for the same location code replaces the first.
                if (preloadInteractionAdMap==null){
                    preloadInteractionAdMap=new HashMap<>();
                }
                preloadInteractionAdMap.put(adBean.getAdLocationCode(),mBDPreloadInterstitialAd);
                if (callback != null) {
                    callback.requestSuccess();
                }
            }
        });
        mBDPreloadInterstitialAd.load();
    }
    //百度全屏视频广告预加载
    @Override
    public void preloadFullScreenVideoAd(final Context context, final  AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Clears the show listener. SDK events before showPreloadFullScreenVideo sets it again
        // reach only the request callback.
        mPreloadFullScreenVideoCallback=null;
        // Resets the full-screen counter, which loadFullScreenVideoAd shares.
        bdClickTimesMap.put("sdk_full_screen_video",0);
        // Kept in a field, where showPreloadFullScreenVideo looks for it.
        mBDPreloadFullScreenVideoAD = new FullScreenVideoAd(context,adBean.getCodeId()+"", new FullScreenVideoAd.Listener() {
            @Override
            public void onAdShow() {
                JkLogUtils.d( "请求百度预加载全屏视频广告 onAdShow: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdShow(new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId()));
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d( "请求百度预加载全屏视频广告 onAdClick: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_click", "广告点击: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdClick( new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId()) );
                }
                // On the limit the field is cleared, so a later showPreloadFullScreenVideo takes
                // its error branch.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_full_screen_video")+1;
                    bdClickTimesMap.put("sdk_full_screen_video",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_full_screen_video"); //点击事件处理完了，移除计数
                        if (mBDPreloadFullScreenVideoAD!=null){
                            mBDPreloadFullScreenVideoAD=null;
                        }
                        if (mPreloadFullScreenVideoCallback!=null){
                            mPreloadFullScreenVideoCallback.onAdClose();
                        }
                    }
                }catch (Throwable e){}
            }

            @Override
            public void onAdClose(float playScale) {
                JkLogUtils.d( "请求百度预加载全屏视频广告 onAdClose: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Unlike the non-preload path, a finished download does not show the video. It
                // only notifies the show listener, if one is set.
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
                JkLogUtils.d( "请求百度预加载全屏视频广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onVideoDownloadFailed() {

                JkLogUtils.d( "请求百度预加载全屏视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度全屏视频预加载广告>广告视频缓存失败]");
                // The failure goes to reportEvent as "ad_error", and the same preloaded object is
                // loaded again.
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", xzAdError.toString());
                if (mBDPreloadFullScreenVideoAD != null) {
                    mBDPreloadFullScreenVideoAD.load();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d( "请求百度预加载全屏视频广告 playCompletion: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                JkLogUtils.d( "请求百度预加载全屏视频广告 onAdSkip: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdSkip();
                }
            }

            @Override
            public void onAdLoaded() {
                // The request callback is told of the load. The show listener also hears of it if
                // one is already set, for example when the retry after a failed download completes
                // after show.
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                JkLogUtils.d( "请求百度预加载全屏视频广告 onAdFailed: ");
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度全屏视频预加载广告>广告请求失败codeId:"+adBean.getCodeId()+",sdkError:"+errMsg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }
        });
        mBDPreloadFullScreenVideoAD.load();
    }
    //百度激励视频广告预加载
    @Override
    public void preloadRewardVideoAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Resets the rewarded counter, which loadRewardVideoAd shares.
        bdClickTimesMap.put("sdk_rewarded_video",0);
        // Kept in a field, where showPreloadRewardVideo looks for it. The false argument is passed
        // just as in loadRewardVideoAd.
        mBDPreloadRewardVideoAD = new RewardVideoAd(context, adBean.getCodeId()+"", new RewardVideoAd.Listener()  {

            @Override
            public void onAdShow() {
                JkLogUtils.d( "请求百度预加载激励视频广告 onAdShow: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdShow(new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId()));
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d( "请求百度预加载激励视频广告 onAdClick: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClick(new XzAdCallbackModel("baidu",adBean.getAppId(),adBean.getCodeId()));
                }
                // On the limit the field is cleared, so a later showPreloadRewardVideo reports an
                // error.
                try {
                    int clickTimes = bdClickTimesMap.get("sdk_rewarded_video")+1;
                    bdClickTimesMap.put("sdk_rewarded_video",clickTimes);
                    if (clickTimes>=MAX_CLICK_SIZE){
                        bdClickTimesMap.remove("sdk_rewarded_video"); //点击事件处理完了，移除计数
                        if (mBDPreloadRewardVideoAD!=null){
                            mBDPreloadRewardVideoAD=null;
                        }
                        if (mPreloadRewardVideoCallback!=null){
                            mPreloadRewardVideoCallback.onAdClose();
                        }
                    }
                }catch (Throwable e){}
            }

            @Override
            public void onAdClose(float playScale) {
                JkLogUtils.d( "请求百度预加载激励视频广告 onAdClose: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The video is not shown here. Showing waits for showPreloadRewardVideo.
                JkLogUtils.d( "请求百度预加载激励视频广告 onVideoDownloadSuccess: ");
                if (null != mPreloadRewardVideoCallback) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d( "请求百度预加载激励视频广告 onVideoDownloadFailed: ");
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度激励视频预加载广告>广告视频缓存失败]");
                // The failure goes to reportEvent as "ad_error", and the same preloaded object is
                // loaded again.
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", xzAdError.toString());
                if (mBDPreloadRewardVideoAD != null) {
                    mBDPreloadRewardVideoAD.load();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d( "请求百度预加载激励视频广告 playCompletion: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                JkLogUtils.d( "请求百度预加载激励视频广告 onAdSkip: ");
                if (mPreloadRewardVideoCallback!=null) {
                    mPreloadRewardVideoCallback.onAdSkip();
                }
            }

            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
            }
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // As in the non-preload path, onAdReward fires whatever the rewardVerify flag
                // says.
                JkLogUtils.d( "请求百度预加载激励视频广告 onRewardVerify: ");
                if (mPreloadRewardVideoCallback!=null){
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                JkLogUtils.d( "请求百度预加载激励视频广告 onAdFailed: " + errMsg);
                XzAdError xzAdError = new XzAdError(20000,
                        "请求失败: [百度激励视频预加载广告>广告请求失败codeId:"+adBean.getCodeId()+",sdkError:"+errMsg+"]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }
        },false);
        mBDPreloadRewardVideoAD.load();
    }
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // The listener's error is the only response; nothing is shown.
        if (listener!=null)
            listener.onAdError("百度不支持信息流模板广告");
    }
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // The listener is stored before show, so events the SDK sends during the show reach it.
        // When the field is null, because nothing was preloaded or the click limit cleared it, the
        // failure goes to reportEvent and to the listener.
        mPreloadFullScreenVideoCallback = listener;
        if (mBDPreloadFullScreenVideoAD != null) {
            mBDPreloadFullScreenVideoAD.show();
        } else {
            JkLogUtils.d( "显示百度预加载全屏视频广告 失败: 百度全屏视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(20000,
                    "请求失败: [百度全屏视频预加载广告>预加载全屏视频数据为空mBDPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadFullScreenVideoCallback!=null){
                mPreloadFullScreenVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }
    @Override
    public void showPreloadInteractionAd(Activity activity,String locationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        // The listener is registered under locationCode before any show, so the preload ad's
        // callbacks can find it through the same key.
        if (preloadInteractionAdListenerMap==null){
            preloadInteractionAdListenerMap=new HashMap<>();
        }
        preloadInteractionAdListenerMap.put(locationCode,listener);
        // Three outcomes are possible. An empty map reports missing preload data. A missing entry,
        // or one whose isReady is false, reports a released ad. Otherwise the ad is shown and
        // listener.onAdLoaded follows. The entry stays in the map after showing.
        if (preloadInteractionAdMap!=null&&preloadInteractionAdMap.size()>0){
            AdInfo2 mBDPreloadInterstitialAd = preloadInteractionAdMap.get(locationCode);
            if (mBDPreloadInterstitialAd!=null && mBDPreloadInterstitialAd.isReady()){
                mBDPreloadInterstitialAd.show();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }else {
                XzAdError xzAdError = new XzAdError(20000,
                        "广告错误: [百度插屏预加载广告>广告已被释放mBDPreloadInterstitialAD=null]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
                if (listener != null) {
                    listener.onAdError(xzAdError.toString());
                }
            }
        }else{
            XzAdError xzAdError = new XzAdError(20000,
                    "广告错误: [百度插屏预加载广告>预加载广告数据空]");
            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
            if (listener != null) {
                listener.onAdError(xzAdError.toString());
            }
        }
    }
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // The listener is stored before show so that reward, close and completion events reach it.
        // A null field reports an error instead.
        mPreloadRewardVideoCallback = listener;
        if (mBDPreloadRewardVideoAD != null) {
            mBDPreloadRewardVideoAD.show();
        } else {
            JkLogUtils.d( "显示百度预加载激励视频广告 失败: 百度穿激励视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(20000,
                    "广告错误: [百度激励视频预加载广告>预加载广告数据为空mBDPreloadRewardVideoAD=null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadRewardVideoCallback!=null){
                mPreloadRewardVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }

    //效验预加载插屏广告是否已经存在
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean){
        // Returns true only when a non-null ad is stored for the location code. It does not check
        // isReady, so a destroyed ad still counts as present.
        if (preloadInteractionAdMap!=null&&preloadInteractionAdMap.size()>0){
            if ( preloadInteractionAdMap.get(locationCode)!=null){
                return true;
            }
        }
        return false;
    }
    //移除预加载插屏广告
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean){
        // Removes only the map entry. The ad object itself is not destroyed here, and any listener
        // registered for that code stays in place.
        if (preloadInteractionAdMap!=null&&preloadInteractionAdMap.size()>0){
            if ( preloadInteractionAdMap.containsKey(locationCode)){
                preloadInteractionAdMap.remove(locationCode);
            }
        }
    }

}
