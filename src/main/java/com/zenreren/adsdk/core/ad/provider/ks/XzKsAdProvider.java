/*
 * Connects the KsAdSDK load manager to this SDK's provider interface for native feed, template
 * feed, reward video, full-screen video, splash, interstitial and content-page ads. Every load and
 * preload method except loadBannerAd parses the code id into a long, builds a KsScene and passes
 * an anonymous SDK listener. That listener turns results into calls on the caller's listener and
 * IXzAdRequestCallback, and into reportEvent show, click and error records. Preload methods park
 * ads in inherited fields that the matching show methods read later, so a show only finds an ad
 * after its preload's asynchronous load has finished. ksClickTimesMap counts clicks per ad type
 * and closes or removes an ad at MAX_CLICK_SIZE.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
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
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xutils.x;

/**
 * The preload slots, MAX_CLICK_SIZE and both reportEvent overloads are inherited from
 * AbsXzKsAdProvider; this class adds only the click counters and the calls into the SDK. Instances
 * come only from get(), so every ad type in the process shares one ksClickTimesMap and one set of
 * preload slots.
 */
public class XzKsAdProvider extends AbsXzKsAdProvider {


    /**
     * key:广告类型；value:广告点击次数
     */
    public Map<String, Integer> ksClickTimesMap = new HashMap<>();

    /**
     * Returns the one shared provider; nothing is built until the holder class is first touched by
     * this call.
     */
    public static XzKsAdProvider get() {
        return XzKsAdProviderHolder.HOLDER;
    }

    /**
     * Holder idiom: the JVM runs the initializer of HOLDER exactly once, when this nested class is
     * first initialised, and class initialisation is serialised, so concurrent first calls to
     * get() still observe a single instance.
     */
    public static class XzKsAdProviderHolder {
        public static final XzKsAdProvider HOLDER = new XzKsAdProvider();
    }

    /**
     * Private, so HOLDER is the only instance and all callers share the same counters and preload
     * caches.
     */
    private XzKsAdProvider() {
    }

    /**
     * Requests one native ad and renders the first returned ad into convertView. This overload's
     * listener only hears onAdLoaded() with no arguments, so the caller gets no ad objects. Every
     * failure, whether a null manager, a bad code id, an SDK error or an empty result, goes to
     * callback alone and never to listener.
     */
    public void loadFeedNativeAd(Context mContext, AdSourceBean.SourceInfoListBean adBean, ViewGroup convertView, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback) {
        // getLoadManager() may return null; in that case no request is made and the else branch at
        // the end reports requestFailed with a ksLoadManager=null message.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                // Long.parseLong throws NumberFormatException for a null, empty, non-numeric or
                // out-of-range code id, for example "12ab" or a twenty-digit value beyond
                // Long.MAX_VALUE. The catch below turns that into requestFailed before any SDK
                // request is sent.
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                // The scene asks the SDK for one ad; the code below still loops over however many
                // entries come back.
                KsScene kcAdScene = new KsScene.Builder(codeIdLong).adNum(1).build();
                KsLoadManager.NativeAdListener nativeAdListener = new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // An SDK error is logged and passed only to callback, as an XzAdError
                        // string that embeds the code id and the SDK's own code and message.
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        // A null or empty list counts as failure: callback.requestFailed gets an
                        // "empty data" message and nothing is rendered or reported to listener.
                        if (list != null && list.size() > 0) {
                            List<IXzFeedAd> feedAdList = new ArrayList<>();
                            for (KsNativeAd nativeAd : list) {
                                feedAdList.add(new XzFeedNativeAdImpl("kuaishou", adBean, nativeAd));
                            }
                            // Only the first ad is displayed. The "sdk_feed_native" counter is set
                            // to 0 before rendering, so the click handler registered in
                            // bindCommonData starts counting from zero for this ad.
                            KsNativeAd ksNativeAd = list.get(0);
                            ksClickTimesMap.put("sdk_feed_native", 0);
                            if (ksNativeAd != null) {
                                renderNativeAd(mContext, ksNativeAd, convertView, adBean);
                            }
                            // Listener and callback run after renderNativeAd, so when both the
                            // first ad and convertView are non-null the ad view is already inside
                            // the container by the time onAdLoaded fires.
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                };
                // The request is asynchronous: this call returns at once, and success or SDK
                // failure is reported later from the listener methods above.
                manager.loadNativeAd(kcAdScene, nativeAdListener);

            } catch (NumberFormatException e) {
                // The stack trace is printed and the failure goes to callback; listener hears
                // nothing and no request reaches the SDK.
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }

    }

    /**
     * Same load as above, but the listener receives every returned ad wrapped as IXzFeedAd, and
     * the first ad is also rendered into convertView. Like the overload above, it resets the
     * "sdk_feed_native" click counter before rendering.
     */
    @Override
    public void loadFeedNativeAd(Context mContext, AdSourceBean.SourceInfoListBean adBean, ViewGroup convertView, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        // Error handling is the same as in the first overload: a null manager, a bad code id, an
        // SDK error or an empty list each end in callback.requestFailed only, with listener left
        // silent.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                KsScene kcAdScene = new KsScene.Builder(codeIdLong).adNum(1).build();
                KsLoadManager.NativeAdListener nativeAdListener = new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        if (list != null && list.size() > 0) {
                            List<IXzFeedAd> feedAdList = new ArrayList<>();
                            for (KsNativeAd nativeAd : list) {
                                feedAdList.add(new XzFeedNativeAdImpl("kuaishou", adBean, nativeAd));
                            }
                            KsNativeAd ksNativeAd = list.get(0);
                            ksClickTimesMap.put("sdk_feed_native", 0);
                            if (ksNativeAd != null) {
                                // If the first entry is null nothing is drawn, yet listener still
                                // receives the full wrapped list and callback still reports
                                // success.
                                renderNativeAd(mContext, ksNativeAd, convertView, adBean);
                            }
                            if (listener != null) {
                                listener.onAdLoaded(feedAdList);
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                };
                manager.loadNativeAd(kcAdScene, nativeAdListener);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }

    }

    @Override
    public void loadFeedNativeAd(Context mContext, AdSourceBean.SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        // No container is taken here. The returned ads are only wrapped and handed to listener, so
        // this overload neither renders anything nor resets the "sdk_feed_native" click counter;
        // displaying the ads is left to the caller.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                KsScene kcAdScene = new KsScene.Builder(codeIdLong).adNum(1).build();
                KsLoadManager.NativeAdListener nativeAdListener = new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        if (list != null && list.size() > 0) {
                            List<IXzFeedAd> feedAdList = new ArrayList<>();
                            // Each wrapper carries the source tag "kuaishou", the adBean the
                            // request was made for and one KsNativeAd, in the order the SDK
                            // returned them.
                            for (KsNativeAd nativeAd : list) {
                                feedAdList.add(new XzFeedNativeAdImpl("kuaishou", adBean, nativeAd));
                            }
                            if (listener != null) {
                                listener.onAdLoaded(feedAdList);
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                };
                manager.loadNativeAd(kcAdScene, nativeAdListener);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }

    }

    /**
     * 加载信息流广告
     */
    private void renderNativeAd(Context mContext, KsNativeAd ksNativeAd, ViewGroup convertView, AdSourceBean.SourceInfoListBean adBean) {
        // Builds the ad view detached from the screen, from a layout chosen by material type,
        // wires text and clicks through bindCommonData, and only then swaps it into convertView,
        // so the container never shows a view whose fields are not yet bound.
        View view = null;
        // Any material type other than 1 falls through to the single-picture layout, which shows
        // only the first entry of the image list.
        int materialType = ksNativeAd.getMaterialType();
        ksNativeAd.getInteractionType();
        // 1: 视频素材
        if (materialType == 1) {
            view = View.inflate(mContext, R.layout.xz_ad_feed_native_video_layout, null);
            FrameLayout videoView = view.findViewById(R.id.xz_fl_ad_container);
            // The play listener is attached with empty callbacks, so video start, completion and
            // errors of a native ad produce no event report and no listener call.
            ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                }

                @Override
                public void onVideoPlayComplete() {
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                }
            });
            // The SDK builds the video view with sound enabled and dataFlowAutoStart set; the
            // result is placed into the layout's xz_fl_ad_container frame.
            View videoPlayView = ksNativeAd.getVideoView(mContext, new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(true)
                    .dataFlowAutoStart(true)
                    .build());
            // Android throws IllegalStateException when adding a view that already has a parent,
            // so a view still attached elsewhere is left where it is and the frame stays empty; a
            // null view also leaves it empty.
            if (videoPlayView != null && videoPlayView.getParent() == null) {
                videoView.removeAllViews();
                videoView.addView(videoPlayView);
            }
        } else {
            view = View.inflate(mContext, R.layout.xz_ad_feed_native_pic_one_layout, null);
            String imageUrl = null;
            // A null or empty image list leaves imageUrl null, and that null is passed on to the
            // image binder as it is.
            if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
                imageUrl = ksNativeAd.getImageList().get(0).getImageUrl();
            }
            ImageView imageView = view.findViewById(R.id.xz_img_ad_large_pic);
            // The xUtils image manager fetches the URL and binds the result to the large-picture
            // ImageView of the inflated layout.
            x.image().bind(imageView, imageUrl);

        }

        // Binding happens before the view is attached. Interaction is registered on convertView
        // rather than on the inflated view, so the SDK tracks the whole container as the ad area.
        bindCommonData(mContext, convertView, view, ksNativeAd, adBean);
        // With a null convertView the ad view is built but never attached anywhere.
        if (convertView != null) {
            convertView.removeAllViews();
            convertView.addView(view);
        }
    }


    /**
     * Registers convertView with the SDK for show and click tracking, fills the title, source,
     * logo and button of whichever layout was inflated, and for download ads adds the app icon and
     * download status text. Both layouts must contain every view id looked up below, since the
     * results are used without a null check.
     */
    private void bindCommonData(Context mContext, ViewGroup convertView, View view, KsNativeAd ksNativeAd, AdSourceBean.SourceInfoListBean adBean) {
        List<View> mClickViewlist = new ArrayList<>();
        // The click list holds only convertView, so taps are tracked on the container as a whole
        // rather than on individual child views such as the button.
        mClickViewlist.add(convertView);
        ksNativeAd.registerViewForInteraction(convertView, mClickViewlist, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // Clicks are recorded as "ad_click" under "sdk_feed_native" with a cost of 0;
                // there is no listener call here because the native overloads do not pass a
                // listener into rendering.
                if (ksNativeAd != null) {
                    reportEvent(mContext, "sdk_feed_native", adBean, 0, "ad_click", "广告点击: ");
                }

                try {
                    // The loader set the counter to 0, so the first click makes it 1. When it
                    // reaches MAX_CLICK_SIZE the key is removed and the container emptied. After
                    // that, get returns null, unboxing throws, and the empty catch swallows it, so
                    // further clicks go uncounted until the next load resets the key.
                    Integer clickTimes = ksClickTimesMap.get("sdk_feed_native") + 1;
                    ksClickTimesMap.put("sdk_feed_native", clickTimes);
                    if (clickTimes >= MAX_CLICK_SIZE) {
                        ksClickTimesMap.remove("sdk_feed_native");
                        if (convertView != null && convertView.getChildCount() > 0) {
                            convertView.removeAllViews();
                        }
                    }
                } catch (Throwable e) {

                }

            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (ksNativeAd != null) {
                    // Shows are recorded as "ad_show" under the same event key as clicks, again
                    // with a cost of 0.
                    reportEvent(mContext, "sdk_feed_native", adBean, 0, "ad_show", "广告展示: ");
                }

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                // Returns false and never invokes the supplied click listener.
                return false;
            }
        });


        // 绑定视图
        TextView titleTv = view.findViewById(R.id.xz_tv_feed_title);
        ImageView appIconIv = view.findViewById(R.id.xz_img_app_icon);
        TextView appNameTv = view.findViewById(R.id.xz_tv_app_name);
        final ImageView adIconIv = view.findViewById(R.id.xz_img_ad_icon);
        Button mAppDownloadBtn = view.findViewById(R.id.xz_btn_listitem_creative);
        TextView adSourceTv = view.findViewById(R.id.xz_tv_ad_source);
        ImageView closeIv = view.findViewById(R.id.xz_img_close);


        String adDescription = ksNativeAd.getAdDescription();
        Bitmap bitmap = ksNativeAd.getSdkLogo();
        String appIconUrl = ksNativeAd.getAppIconUrl();


        String actionDescription = ksNativeAd.getActionDescription();
        String adSource = ksNativeAd.getAdSource();
        // Each text is only set when non-empty, so an empty description, app name, action text or
        // source leaves whatever the layout defines in place.
        if (!TextUtils.isEmpty(adDescription)) {
            titleTv.setText(adDescription);
        }

        // The SDK logo bitmap is set unconditionally; a null bitmap leaves adIconIv without an
        // image.
        adIconIv.setImageBitmap(bitmap);

        String appName = ksNativeAd.getAppName();
        if (!TextUtils.isEmpty(appName)) {
            appNameTv.setText(appName);
        }

        if (!TextUtils.isEmpty(actionDescription)) {
            mAppDownloadBtn.setText(actionDescription);
        }
        if (!TextUtils.isEmpty(adSource)) {
            adSourceTv.setText(adSource);
        }
        // Only download ads, type 1, get the app icon and download listener. For other types
        // appIconIv keeps its layout visibility and the button keeps the action text or its layout
        // default.
        int type = ksNativeAd.getInteractionType();
        // 1: 下载类广告
        if (type == 1) {
            // An empty icon URL hides the icon with GONE so it takes no space; otherwise the icon
            // is made visible and loaded with the SDK's GlideLoader.
            if (TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                appIconIv.setVisibility(View.GONE);
            } else {
                appIconIv.setVisibility(View.VISIBLE);
                new GlideLoader().load(appIconIv, appIconUrl);
            }
            appNameTv.setText(ksNativeAd.getAppName());
            // 绑定下载positon
            bindDownloadListener(mAppDownloadBtn, ksNativeAd);
        }

        // The close icon removes every child of convertView, which drops the ad view but reports
        // no event and tells neither the SDK nor any listener.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertView.removeAllViews();
            }
        });

    }

    /**
     * 绑定下载监听
     */
    private void bindDownloadListener(final Button mAppDownloadBtn, final KsNativeAd ksNativeAd) {
        // Turns SDK download states into button text, so the button doubles as a status display:
        // idle and failed show the ad's action text or 立即下载, started shows 开始下载, finished 立即安装 and
        // installed 立即打开.
        ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!TextUtils.isEmpty(ksNativeAd.getActionDescription())) {
                    mAppDownloadBtn.setText(ksNativeAd.getActionDescription());
                } else {
                    mAppDownloadBtn.setText("立即下载");
                }
            }

            @Override
            public void onDownloadStarted() {
                mAppDownloadBtn.setText("开始下载");
            }

            @Override
            public void onDownloadFinished() {
                mAppDownloadBtn.setText("立即安装");
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Progress is shown out of 100; an update of 45 reads "45/100". The %s specifier
                // formats the boxed int the same way String.valueOf would.
                mAppDownloadBtn.setText(String.format("%s/100", progress));
            }

            @Override
            public void onInstalled() {
                mAppDownloadBtn.setText("立即打开");
            }

            @Override
            public void onDownloadFailed() {
                // A failed download puts back the same text as the idle state, so the button looks
                // as it did before the download began.
                if (!TextUtils.isEmpty(ksNativeAd.getActionDescription())) {
                    mAppDownloadBtn.setText(ksNativeAd.getActionDescription());
                } else {
                    mAppDownloadBtn.setText("立即下载");
                }
            }
        });
    }

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean) {
        // True only when a non-null ad is stored under locationCode; adBean is not consulted, and
        // a null or empty map returns false without a lookup.
        return preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0 && preloadInteractionAdMap.get(locationCode) != null;
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean) {
        // This is the only place an entry leaves preloadInteractionAdMap; showPreloadInteractionAd
        // leaves the shown ad in the map, and a new preload for the same code replaces it.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0 && preloadInteractionAdMap.containsKey(locationCode)) {
            preloadInteractionAdMap.remove(locationCode);
        }
    }

    @Override
    public void loadRewardVideoAd(Activity mContext, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback) {
        // Loads one reward video and shows it as soon as it arrives, so load and display happen in
        // a single call and nothing is cached for later use.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                KsScene scene = new KsScene.Builder(codeIdLong).adNum(1).build();
                KsLoadManager.RewardVideoAdListener rewardVideoAdListener = new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // An SDK load error reaches only callback; listener gets no onAdError for
                        // load failures.
                        JkLogUtils.d("请求快手激励视频广告 onError: ");
                        XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    // The result count the SDK passes here is not used; the method only logs.
                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手激励视频广告 onRequestResult: ");
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                        JkLogUtils.d("请求快手激励视频广告 onRewardVideoAdLoad: ");
                        if (list != null && list.size() > 0) {
                            // listener.onAdLoaded and callback.requestSuccess run before the first
                            // ad is checked, so if that ad is null or disabled the callback hears
                            // requestFailed after requestSuccess.
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                            KsRewardVideoAd ksRewardVideoAd = list.get(0);
                            if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                                // The counter is reset only for a usable ad, just before the
                                // interaction listener that increments it is attached.
                                ksClickTimesMap.put("sdk_rewarded_video", 0);
                                ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        JkLogUtils.d("请求快手激励视频广告 onAdClicked: ");
                                        reportEvent(mContext, "sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");
                                        if (listener != null) {
                                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdClick(adCallbackModel);
                                        }

                                        // At the click limit the key is dropped and onAdClose is
                                        // sent while the SDK's video page may still be open; when
                                        // the page later closes, onPageDismiss sends onAdClose
                                        // again, so a listener can receive it twice for one ad.
                                        try {
                                            Integer clickTimes = ksClickTimesMap.get("sdk_rewarded_video") + 1;
                                            ksClickTimesMap.put("sdk_rewarded_video", clickTimes);
                                            if (clickTimes >= MAX_CLICK_SIZE) {
                                                ksClickTimesMap.remove("sdk_rewarded_video");
                                                if (listener != null) {
                                                    listener.onAdClose();
                                                }
                                            }
                                        } catch (Throwable e) {

                                        }

                                    }

                                    @Override
                                    public void onPageDismiss() {
                                        JkLogUtils.d("请求快手激励视频广告 onPageDismiss: ");
                                        if (listener != null) {
                                            listener.onAdClose();
                                        }
                                    }

                                    // Playback errors are both recorded as "ad_error" and
                                    // forwarded as onAdError, with the SDK's two int values
                                    // written into the message text.
                                    @Override
                                    public void onVideoPlayError(int i, int i1) {
                                        JkLogUtils.d("请求快手激励视频广告 onVideoPlayError: ");
                                        XzAdError error = new XzAdError(40000, "广告错误: [快手激励视频广告>视频播放错误 i=" + i + ",i1=" + i1 + "]");
                                        reportEvent(mContext, "sdk_rewarded_video", adBean, 0, "ad_error", error.toString());
                                        if (listener != null) {
                                            listener.onAdError(error.toString());
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        JkLogUtils.d("请求快手激励视频广告 onVideoPlayEnd: ");
                                        if (listener != null) {
                                            listener.onVideoComplete();
                                        }
                                    }

                                    // Skipping to the end triggers nothing here; only
                                    // onVideoPlayEnd leads to onVideoComplete.
                                    @Override
                                    public void onVideoSkipToEnd(long l) {

                                    }

                                    // The impression is recorded when playback starts, not when
                                    // the ad loads, so a loaded ad that never plays has no
                                    // "ad_show" record.
                                    @Override
                                    public void onVideoPlayStart() {
                                        JkLogUtils.d("请求快手激励视频广告 onVideoPlayStart: ");
                                        reportEvent(mContext, "sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                                        if (listener != null) {
                                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdShow(adCallbackModel);
                                        }

                                    }

                                    // onAdReward is sent only on the SDK's reward verification and
                                    // is independent of onVideoComplete.
                                    @Override
                                    public void onRewardVerify() {
                                        JkLogUtils.d("请求快手激励视频广告 onRewardVerify: ");
                                        if (listener != null) {
                                            listener.onAdReward();
                                        }
                                    }
                                });

                                // A null or finishing activity skips the show silently: no error
                                // or callback follows, even though success was already reported
                                // above.
                                if (mContext != null && !mContext.isFinishing()) {
                                    // showLandscape(false) asks the SDK for non-landscape
                                    // playback; the same config is used by every full-screen and
                                    // reward show in this class.
                                    ksRewardVideoAd.showRewardVideoAd(mContext, new KsVideoPlayConfig.Builder()
                                            .showLandscape(false)
                                            .build());
                                }
                            } else {
                                XzAdError error = new XzAdError(40000, "isAdEnable false: [快手激励视频广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:但是广告数据为空]");
                                if (callback != null) {
                                    callback.requestFailed(error.toString());
                                }
                            }
                        } else {
                            XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:但是广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                };
                // Asynchronous, like the other loaders; any parse failure has already been caught
                // before this call.
                manager.loadRewardVideoAd(scene, rewardVideoAdListener);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }
        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }


    @Override
    public void loadSplashAd(Activity mContext, AdSourceBean.SourceInfoListBean adBean, ViewGroup convertView, IXzSplashAdListener listener, IXzAdRequestCallback callback) {
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                // The splash scene is built without adNum, leaving the count to the SDK's default;
                // a single KsSplashScreenAd, not a list, comes back.
                KsScene.Builder builder = new KsScene.Builder(codeIdLong);
                KsScene kcSplashScene = builder.build();
                KsLoadManager.SplashScreenAdListener splashRequestListener = new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手开屏广告 onError: ");
                        XzAdError error = new XzAdError(40000, "请求失败: [快手开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手开屏广告 onRequestResult: ");
                    }

                    @Override
                    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                        JkLogUtils.d("请求快手开屏广告 onSplashScreenAdLoad: ");
                        // As in the reward path, listener and callback hear of success before the
                        // ad is checked, so a null or disabled ad produces requestFailed after
                        // requestSuccess.
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        if (callback != null) {
                            callback.requestSuccess();
                        }
                        if (ksSplashScreenAd != null && ksSplashScreenAd.isAdEnable()) {

                            // The "sdk_splash" counter is reset only when a usable ad arrived,
                            // before the view and its interaction listener are created.
                            ksClickTimesMap.put("sdk_splash", 0);

                            // getView runs on whatever thread delivered onSplashScreenAdLoad; only
                            // attaching the view to convertView is moved to the main thread below.
                            View splashView = ksSplashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                                @Override
                                public void onAdShowError(int code, String msg) {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowError: ");
                                    // The SDK's show-error code and message are dropped; both the
                                    // "ad_error" record and onAdError carry a fixed text.
                                    XzAdError error = new XzAdError(40000, "广告错误: [快手开屏广告>广告展示错误]");
                                    reportEvent(mContext, "sdk_splash", adBean, 0, "ad_error", error.toString());
                                    if (listener != null) {
                                        listener.onAdError(error.toString());
                                    }
                                }

                                @Override
                                public void onAdShowStart() {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowStart: ");
                                    reportEvent(mContext, "sdk_splash", adBean, 0, "ad_show", "广告展示: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        listener.onAdShow(adCallbackModel);
                                    }
                                }

                                // A skip reaches the listener as onAdSkip, while the end of the
                                // show reaches it as onAdClose.
                                @Override
                                public void onSkippedAd() {
                                    JkLogUtils.d("请求快手开屏广告 onSkippedAd: ");
                                    if (listener != null) {
                                        listener.onAdSkip();
                                    }
                                }

                                @Override
                                public void onAdShowEnd() {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowEnd: ");
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }

                                // The three download-tips dialog callbacks produce no record and
                                // no listener call.
                                @Override
                                public void onDownloadTipsDialogShow() {

                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {

                                }

                                @Override
                                public void onDownloadTipsDialogCancel() {

                                }

                                @Override
                                public void onAdClicked() {
                                    JkLogUtils.d("请求快手开屏广告 onAdClicked: ");

                                    reportEvent(mContext, "sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        listener.onAdClick(adCallbackModel);
                                    }

                                    try {
                                        // At the click limit the splash view is removed from
                                        // convertView and the listener told it closed, the same
                                        // call the splash's own end produces.
                                        Integer clickTimes = ksClickTimesMap.get("sdk_splash") + 1;
                                        ksClickTimesMap.put("sdk_splash", clickTimes);
                                        if (clickTimes >= MAX_CLICK_SIZE) {
                                            ksClickTimesMap.remove("sdk_splash");
                                            if (convertView != null && convertView.getChildCount() > 0) {
                                                convertView.removeAllViews();
                                            }
                                            if (listener != null) {
                                                listener.onAdClose();
                                            }
                                        }
                                    } catch (Throwable e) {

                                    }
                                }
                            });

                            // Android requires view hierarchy changes on the UI thread, so
                            // attaching is posted to the main-thread executor instead of being
                            // done in the SDK callback.
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // A null splash view or container is reported as requestFailed
                                    // from inside the main-thread task, after requestSuccess has
                                    // already been sent; the message includes the container's
                                    // toString.
                                    if (splashView != null && convertView != null) {
                                        convertView.removeAllViews();
                                        convertView.addView(splashView);

                                    } else {
                                        XzAdError error = new XzAdError(40000, "广告错误: [快手开屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",appError:广告View为空?container:" + convertView + "]");
                                        if (callback != null) {
                                            callback.requestFailed(error.toString());
                                        }
                                    }
                                }
                            });

                        } else {
                            XzAdError error = new XzAdError(40000, "广告错误: [快手开屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                };
                manager.loadSplashScreenAd(kcSplashScene, splashRequestListener);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手开屏广告>广告代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }
        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手开屏广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }

    @Override
    public void loadInteractionExpressAd(Activity mContext, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener, IXzAdRequestCallback callback) {
        // Loads one interstitial and shows it immediately. Here the callback hears success only
        // after showInterstitialAd has been called. The empty-result, null-entry, null-manager and
        // bad-code-id errors use code 50000, while SDK load errors use 40000.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                // No adNum is set, so the number of interstitials requested is the SDK's default;
                // only the first is used.
                KsScene kcInterstitialScene = new KsScene.Builder(codeIdLong).build();

                KsLoadManager.InterstitialAdListener interstitialAdListener = new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手插屏广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000, "请求失败: [请求快手插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                        JkLogUtils.d("请求快手插屏广告 onAdLoaded: ");
                        if (list != null && list.size() > 0) {
                            // listener.onAdLoaded fires before the first entry is null-checked, so
                            // a null entry yields onAdLoaded followed by requestFailed.
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            KsInterstitialAd ksInterstitialAd = list.get(0);
                            // The counter is reset even when the entry turns out to be null; with
                            // no interaction listener attached in that case, nothing reads it.
                            ksClickTimesMap.put("sdk_interstitial", 0);
                            if (ksInterstitialAd != null) {
                                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        JkLogUtils.d("请求快手插屏广告 onAdClicked: ");
                                        reportEvent(mContext, "sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");
                                        if (listener != null) {
                                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdClick(adCallbackModel);
                                        }


                                        try {
                                            Integer clickTimes = ksClickTimesMap.get("sdk_interstitial") + 1;
                                            ksClickTimesMap.put("sdk_interstitial", clickTimes);
                                            if (clickTimes >= MAX_CLICK_SIZE) {
                                                ksClickTimesMap.remove("sdk_interstitial");
                                                if (listener != null) {
                                                    listener.onAdClose();
                                                }
                                            }
                                        } catch (Throwable e) {

                                        }
                                    }

                                    // Page dismissal, video errors, playback start and skips only
                                    // log; onAdClose comes from onAdClosed or from the click
                                    // limit, and onAdShow from the SDK's onAdShow.
                                    @Override
                                    public void onPageDismiss() {
                                        JkLogUtils.d("请求快手插屏广告 onPageDismiss: ");
                                    }

                                    @Override
                                    public void onVideoPlayError(int i, int i1) {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayError: ");
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayEnd: ");
                                        if (listener != null) {
                                            listener.onVideoComplete();
                                        }

                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayStart: ");
                                    }

                                    @Override
                                    public void onSkippedAd() {
                                        JkLogUtils.d("请求快手插屏广告 onSkippedAd: ");
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        JkLogUtils.d("请求快手插屏广告 onAdClosed: ");
                                        if (listener != null) {
                                            listener.onAdClose();
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        JkLogUtils.d("请求快手插屏广告 onAdShow: ");
                                        reportEvent(mContext, "sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");
                                        if (listener != null) {
                                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdShow(adCallbackModel);
                                        }
                                    }
                                });

                                // Interstitial video plays with sound enabled, here and in
                                // showPreloadInteractionAd.
                                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                        .videoSoundEnable(true)
                                        .build();
                                // The show is started first and success is reported afterwards; a
                                // show that fails inside the SDK still ends in requestSuccess.
                                ksInterstitialAd.showInterstitialAd(mContext, videoPlayConfig);
                                if (callback != null) {
                                    callback.requestSuccess();
                                }
                            } else {
                                XzAdError error = new XzAdError(50000, "请求失败: [请求快手插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:返回广告对象为空]");
                                if (callback != null) {
                                    callback.requestFailed(error.toString());
                                }
                            }
                        } else {
                            XzAdError error = new XzAdError(50000, "请求失败: [请求快手插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:没有广告返回]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手插屏广告 onRequestResult: ");
                    }
                };

                manager.loadInterstitialAd(kcInterstitialScene, interstitialAdListener);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(50000, "请求失败: [请求快手插屏广告>广告代码位异常]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }
        } else {
            XzAdError error = new XzAdError(50000, "请求失败: [请求快手插屏广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }

    @Override
    public void loadFeedExpressAd(Activity mContext, AdSourceBean.SourceInfoListBean adBean, ViewGroup convertView, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback) {
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                // The scene carries the device width in pixels as the template width, for example
                // 1080 on a screen that is 1080 pixels wide.
                KsScene kcFeedScene = new KsScene.Builder(codeIdLong)
                        .width(PxUtils.getDeviceWidthInPixel(mContext))
                        .adNum(1).build();
                KsLoadManager.FeedAdListener feedRequestListener = new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        JkLogUtils.d("请求快手信息流模板广告 onAdLoaded: ");
                        if (list != null && list.size() > 0) {
                            // Success goes out before the feed view is built; building and
                            // attaching happen later on the main thread.
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                            // The "sdk_feed_draw" counter is shared with showPreloadFeedExpressAd,
                            // so loading here resets a count a preloaded template ad may still be
                            // using.
                            ksClickTimesMap.put("sdk_feed_draw", 0);
                            KsFeedAd ksFeedAd = list.get(0);
                            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    reportEvent(mContext, "sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");
                                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        listener.onAdClick(adCallbackModel);
                                    }

                                    try {
                                        Integer clickTimes = ksClickTimesMap.get("sdk_feed_draw") + 1;
                                        ksClickTimesMap.put("sdk_feed_draw", clickTimes);
                                        if (clickTimes >= MAX_CLICK_SIZE) {
                                            ksClickTimesMap.remove("sdk_feed_draw");
                                            if (convertView != null && convertView.getChildCount() > 0) {
                                                convertView.removeAllViews();
                                            }
                                            if (listener != null) {
                                                listener.onAdClose();
                                            }
                                        }
                                    } catch (Throwable e) {

                                    }
                                }


                                @Override
                                public void onAdShow() {
                                    reportEvent(mContext, "sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");
                                    JkLogUtils.d("请求快手信息流模板广告 onAdShow: ");
                                    if (listener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        listener.onAdShow(adCallbackModel);
                                    }
                                }

                                // Tapping dislike clears the container on the main thread without
                                // calling listener.onAdClose or recording any event.
                                @Override
                                public void onDislikeClicked() {
                                    JkLogUtils.d("请求快手信息流模板广告 onDislikeClicked: ");
                                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().
                                            execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    convertView.removeAllViews();
                                                }
                                            });
                                }
                            });


                            // getFeedView is called inside the main-thread task because it builds
                            // a View; a null result leaves convertView's previous content in place
                            // and triggers no callback.
                            DefaultExecutorSupplier.getInstance().forMainThreadTasks().
                                    execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            View feedView = ksFeedAd.getFeedView(mContext);
                                            if (feedView != null) {
                                                convertView.removeAllViews();
                                                convertView.addView(feedView);
                                            }
                                        }
                                    });

                        } else {
                            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                };

                // loadConfigFeedAd delivers template ads through the FeedAdListener above.
                manager.loadConfigFeedAd(kcFeedScene, feedRequestListener);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告位异常]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }
        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }


    @Override
    public void loadFullScreenVideoAd(Activity mContext, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener, IXzAdRequestCallback callback) {
        // Loads one full-screen video and shows it as soon as it arrives; issuing the request also
        // discards any preloaded full-screen ad.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                KsScene kcFullScreenVideoScene = new KsScene.Builder(codeIdLong).adNum(1).build();
                KsLoadManager.FullScreenVideoAdListener fullScreenVideoAdListener = new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手全屏视频广告 onError: ");
                        XzAdError error = new XzAdError(40000, "请求失败: [快手全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手全屏视频广告 onRequestResult: ");
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        JkLogUtils.d("请求快手全屏视频广告 onFullScreenVideoAdLoad: ");
                        if (list != null && list.size() > 0) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                            // onVideoCached is sent right after onAdLoaded, from this load
                            // callback, rather than from a separate caching event.
                            if (listener != null) {
                                listener.onVideoCached();
                            }
                            KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                            // Counter reset, listener and show happen only for an enabled ad; a
                            // null or disabled one goes to requestFailed after success was already
                            // reported.
                            if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {
                                ksClickTimesMap.put("sdk_full_screen_video", 0);
                                ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        JkLogUtils.d("请求快手全屏视频广告 onAdClicked: ");
                                        reportEvent(mContext, "sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");
                                        if (listener != null) {
                                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdClick(adCallbackModel);
                                        }

                                        try {
                                            Integer clickTimes = ksClickTimesMap.get("sdk_full_screen_video") + 1;
                                            ksClickTimesMap.put("sdk_full_screen_video", clickTimes);
                                            if (clickTimes >= MAX_CLICK_SIZE) {
                                                ksClickTimesMap.remove("sdk_full_screen_video");
                                                if (listener != null) {
                                                    listener.onAdClose();
                                                }
                                            }
                                        } catch (Throwable e) {

                                        }

                                    }

                                    @Override
                                    public void onPageDismiss() {
                                        JkLogUtils.d("请求快手全屏视频广告 onPageDismiss: ");
                                        if (listener != null) {
                                            listener.onAdClose();
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayError(int i, int i1) {
                                        JkLogUtils.d("请求快手全屏视频广告 onVideoPlayError: ");
                                        XzAdError error = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告播放错误]");
                                        reportEvent(mContext, "sdk_full_screen_video", adBean, 0, "ad_error", error.toString());
                                        if (listener != null) {
                                            listener.onAdError(error.toString());
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        JkLogUtils.d("请求快手全屏视频广告 onVideoPlayEnd: ");
                                        if (listener != null) {
                                            listener.onVideoComplete();
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        JkLogUtils.d("请求快手全屏视频广告 onVideoPlayStart: ");
                                        reportEvent(mContext, "sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                                        if (listener != null) {
                                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                            listener.onAdShow(adCallbackModel);
                                        }
                                    }

                                    // A skip reaches the listener as onAdSkip; onPageDismiss still
                                    // sends onAdClose when the page closes.
                                    @Override
                                    public void onSkippedVideo() {
                                        JkLogUtils.d("请求快手全屏视频广告 onSkippedVideo: ");
                                        if (listener != null) {
                                            listener.onAdSkip();
                                        }
                                    }
                                });

                                // As with reward videos, a null or finishing activity means the ad
                                // is silently not shown.
                                if (mContext != null && !mContext.isFinishing()) {
                                    ksFullScreenVideoAd.showFullScreenVideoAd(mContext, new KsVideoPlayConfig.Builder()
                                            .showLandscape(false)
                                            .build());
                                }
                            } else {
                                XzAdError error = new XzAdError(40000, "广告错误: [快手全屏视频广告>失效:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                                if (callback != null) {
                                    callback.requestFailed(error.toString());
                                }
                            }
                        } else {
                            XzAdError error = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }

                };
                manager.loadFullScreenVideoAd(kcFullScreenVideoScene, fullScreenVideoAdListener);
                // The preloaded slot is cleared as soon as this request is issued, not when it
                // completes; until preloadFullScreenVideoAd loads again,
                // showPreloadFullScreenVideo takes its null branch.
                mKsPreloadFullScreenVideoAD = null;

            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }
        } else {
            XzAdError error = new XzAdError(40000, "广告错误: [快手全屏视频广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }

    @Override
    public void preloadRewardVideoAd(Context mContext, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // Fills preloadRewardVideoAdMap for showPreloadRewardVideo; nothing is shown and no
        // listener is involved. There is no separate branch for a null load manager: the resulting
        // exception and a bad code id both reach the Throwable catch, which reports the
        // NumberFormatException text.
        try {
            long codeIdLong = Long.parseLong(adBean.getCodeId());
            KsScene scene = new KsScene.Builder(codeIdLong).adNum(1).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    JkLogUtils.d("请求快手预加载激励视频广告 onError: ");
                    XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                }

                @Override
                public void onRequestResult(int i) {
                    JkLogUtils.d("请求快手预加载激励视频广告 onRequestResult: " + i);
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                    JkLogUtils.d("请求快手预加载激励视频广告 onRewardVideoAdLoad: ");
                    if (list != null && list.size() > 0) {
                        // Ads are stored under their list index. A load returning two ads writes
                        // keys 0 and 1; a later load of one ad overwrites key 0 and leaves key 1
                        // from the earlier load in place.
                        for (int i = 0; i < list.size(); i++) {
                            preloadRewardVideoAdMap.put(i, list.get(i));
                        }
                        if (callback != null) {
                            callback.requestSuccess();
                        }

                    } else {
                        XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频预加载广告>广告代码位错误NumberFormatException]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }


    @Override
    public void showPreloadRewardVideo(Activity mContext, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // 缓存为空时不随机取下标，按广告为空处理
        int key = preloadRewardVideoAdMap.size() > 0 ? new Random().nextInt(preloadRewardVideoAdMap.size()) : 0;
        // The key is drawn at random among the indices 0 to size-1; with keys 0 and 1 cached, size
        // is 2, so nextInt(2) returns 0 or 1 and fetches one of the two ads.
        KsRewardVideoAd ksRewardVideoAd = preloadRewardVideoAdMap.get(key);
        try {
            if (ksRewardVideoAd != null) {
                if (ksRewardVideoAd.isAdEnable()) {
                    ksClickTimesMap.put("sdk_rewarded_video", 0);
                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onAdClicked: ");
                            // Show paths for preloaded ads call the reportEvent overload that
                            // takes a boolean, passing true, instead of a Context.
                            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");
                            if (listener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                listener.onAdClick(adCallbackModel);
                            }

                            try {
                                Integer clickTimes = ksClickTimesMap.get("sdk_rewarded_video") + 1;
                                ksClickTimesMap.put("sdk_rewarded_video", clickTimes);
                                if (clickTimes >= MAX_CLICK_SIZE) {
                                    ksClickTimesMap.remove("sdk_rewarded_video");
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                }
                            } catch (Throwable e) {

                            }

                        }

                        @Override
                        public void onPageDismiss() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onPageDismiss: ");
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayError: ");
                            XzAdError error = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>视频播放错误]");
                            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", error.toString());
                            if (listener != null) {
                                listener.onAdError(error.toString());
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayEnd: ");
                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoSkipToEnd(long l) {

                        }

                        @Override
                        public void onVideoPlayStart() {
                            // Writes an extra error-level Log line with tag "LM" in addition to
                            // the JkLogUtils debug line.
                            Log.e("LM", "快手激励视频上报展示 ");
                            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayStart: ");
                            if (listener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                                listener.onAdShow(adCallbackModel);
                            }
                        }

                        @Override
                        public void onRewardVerify() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onRewardVerify: ");
                            if (listener != null) {
                                listener.onAdReward();
                            }
                        }
                    });

                    if (mContext != null && !mContext.isFinishing()) {
                        ksRewardVideoAd.showRewardVideoAd(mContext, new KsVideoPlayConfig.Builder()
                                .showLandscape(false)
                                .build());
                    }

                } else {
                    // A disabled cached ad is recorded as "ad_error" and sent to onAdError; it is
                    // still removed from the map below.
                    XzAdError error = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>预加载激励视频数据不可用]");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", error.toString());
                    if (listener != null) {
                        listener.onAdError(error.toString());
                    }
                }
            } else {
                XzAdError error = new XzAdError(40000, "广告错误: [快手激励视频预加载广告>预加载激励视频数据为空mKsPreloadRewardVideoAD=null]");
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        } catch (Throwable e) {

        }
        // The chosen key is removed whatever happened above, including when a Throwable from the
        // SDK was swallowed by the empty catch, so each pick consumes its entry.
        preloadRewardVideoAdMap.remove(key);
    }

    /**
     * 预加载信息流渲染广告
     */
    @Override
    public void preloadFeedExpressAd(Context mContext, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // Clearing the listener field stops the interaction listener from an earlier show from
        // forwarding clicks and shows until showPreloadFeedExpressAd installs a new one.
        mPreloadFeedExpressAdListener = null;
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                // Same scene as loadFeedExpressAd: device width in pixels and one ad.
                KsScene kcFeedScene = new KsScene.Builder(codeIdLong)
                        .width(PxUtils.getDeviceWidthInPixel(mContext))
                        .adNum(1).build();
                KsLoadManager.FeedAdListener feedRequestListener = new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError:code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        JkLogUtils.d("请求快手信息流模板广告 onFeedAdLoad:");
                        if (list != null && list.size() > 0) {
                            // Only the first ad is cached, replacing whatever template ad the slot
                            // held before.
                            mKsPreloadFeedExpressAD = list.get(0);
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }

                };

                manager.loadConfigFeedAd(kcFeedScene, feedRequestListener);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>广告请求成功,广告位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }
        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }

    /**
     * 展示预加载信息流渲染广告
     */
    @Override
    public void showPreloadFeedExpressAd(Activity mContext, AdSourceBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // The listener goes into a field that the interaction callbacks read when they fire, so
        // clicks and shows go to whichever listener the most recent call installed, while
        // onAdClose at the click limit uses the listener passed to this call.
        mPreloadFeedExpressAdListener = listener;
        if (mKsPreloadFeedExpressAD != null) {
            ksClickTimesMap.put("sdk_feed_draw", 0);
            mKsPreloadFeedExpressAD.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // Clicks and shows of the preloaded template ad are not passed to reportEvent;
                    // in this method only the empty-cache error below is recorded.
                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked:");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(adCallbackModel);
                    }

                    try {
                        Integer clickTimes = ksClickTimesMap.get("sdk_feed_draw") + 1;
                        ksClickTimesMap.put("sdk_feed_draw", clickTimes);
                        if (clickTimes >= MAX_CLICK_SIZE) {
                            ksClickTimesMap.remove("sdk_feed_draw");
                            // Reaching the click limit clears the cached ad; otherwise it stays in
                            // mKsPreloadFeedExpressAD after being shown, and the next call hands
                            // out the same ad again.
                            if (mKsPreloadFeedExpressAD != null) {
                                mKsPreloadFeedExpressAD = null;
                            }
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    } catch (Throwable e) {

                    }
                }

                @Override
                public void onAdShow() {
                    JkLogUtils.d("请求快手信息流模板广告 onAdShow:");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(adCallbackModel);
                    }
                }

                // Dislike taps on a preloaded template ad are ignored.
                @Override
                public void onDislikeClicked() {

                }
            });

            // The view is handed to the caller through onAdLoaded and the caller attaches it; a
            // null view is passed through unchanged.
            View view = mKsPreloadFeedExpressAD.getFeedView(mContext);
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdLoaded(view);
            }
        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>预加载激励视频广告数据为空]");
            // An empty slot is recorded as "ad_error" under "sdk_feed_draw"; the message names
            // reward video, but the event key is the template feed one.
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", error.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }


    // -----------------预加载插屏广告---------------------

    @Override
    public void preloadInteractionExpressAd(Context mContext, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // Loads one interstitial and files it under adBean's location code for
        // showPreloadInteractionAd; nothing is shown here.
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                KsScene kcInterstitialScene = new KsScene.Builder(codeIdLong).build();

                KsLoadManager.InterstitialAdListener interstitialAdListener = new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手预加载插屏广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000, "请求失败: [快手插屏预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                        JkLogUtils.d("请求快手预加载插屏广告 onInterstitialAdLoad: ");
                        if (list != null && list.size() > 0) {
                            KsInterstitialAd ksInterstitialAd = list.get(0);
                            // The map is created lazily on the first successful load, so before
                            // that both the check and show methods see null.
                            if (preloadInteractionAdMap == null) {
                                preloadInteractionAdMap = new HashMap<>();
                            }
                            // A second preload for the same location code replaces the earlier ad;
                            // preloading codes "A" and "B" leaves two entries side by side.
                            preloadInteractionAdMap.put(adBean.getAdLocationCode(), ksInterstitialAd);
                            JkLogUtils.d("请求快手插屏预加载广告 保存Map:size=" + preloadInteractionAdMap.size());
                            if (callback != null) {
                                callback.requestSuccess();
                            }

                        } else {
                            XzAdError error = new XzAdError(40000, "广告错误: [快手插屏预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:但是广告返回数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手预加载插屏广告 onRequestResult: ");
                    }
                };

                manager.loadInterstitialAd(kcInterstitialScene, interstitialAdListener);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "广告错误: [快手插屏预加载广告>广告位异常]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }
        } else {
            XzAdError error = new XzAdError(40000, "广告错误: [快手插屏预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }


    @Override
    public void showPreloadInteractionAd(Activity mContext, String locationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        // A null or empty map, or no entry for locationCode, both end in "ad_error" and onAdError,
        // with slightly different message text.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            KsInterstitialAd ksInterstitialAd = preloadInteractionAdMap.get(locationCode);
            // The counter is reset before the entry is null-checked; with a null entry no listener
            // reads it.
            ksClickTimesMap.put("sdk_interstitial", 0);
            if (ksInterstitialAd != null) {
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClicked: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }

                        try {
                            Integer clickTimes = ksClickTimesMap.get("sdk_interstitial") + 1;
                            ksClickTimesMap.put("sdk_interstitial", clickTimes);
                            if (clickTimes >= MAX_CLICK_SIZE) {
                                ksClickTimesMap.remove("sdk_interstitial");
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }
                        } catch (Throwable e) {

                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        JkLogUtils.d("请求快手预加载插屏广告 onPageDismiss: ");
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayError: ");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayEnd: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }

                    }

                    @Override
                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayStart: ");
                    }

                    @Override
                    public void onSkippedAd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onSkippedAd: ");
                    }

                    @Override
                    public void onAdClosed() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClosed: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdShow: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }
                });

                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(true)
                        .build();

                ksInterstitialAd.showInterstitialAd(mContext, videoPlayConfig);

                // onAdLoaded is sent after showInterstitialAd returns, so in this path it marks
                // the start of the show rather than the end of a load.
                if (listener != null) {
                    listener.onAdLoaded();
                }


            } else {
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError error = new XzAdError(40000, "广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        } else {
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError error = new XzAdError(40000, "广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告为空]");
            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
        }


    }


    /**
     * 预加载全屏视频广告
     */
    @Override
    public void preloadFullScreenVideoAd(Context mContext, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // 构建请求，设置参数
        KsLoadManager manager = KsAdSDK.getLoadManager();
        // Loads one full-screen video into mKsPreloadFullScreenVideoAD for
        // showPreloadFullScreenVideo; nothing is shown here.
        if (manager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                KsScene kcFullScreenVideoScene = new KsScene.Builder(codeIdLong).adNum(1).build();
                KsLoadManager.FullScreenVideoAdListener fullScreenVideoAdListener = new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onError: ");
                        XzAdError error = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }


                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                        if (list != null && list.size() > 0) {
                            // The first ad replaces whatever the slot held; loadFullScreenVideoAd
                            // clears the slot again when it issues its own request.
                            mKsPreloadFullScreenVideoAD = list.get(0);
                            if (callback != null) {
                                callback.requestSuccess();
                            }

                        } else {
                            XzAdError error = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onRequestResult: ");
                    }
                };
                manager.loadFullScreenVideoAd(kcFullScreenVideoScene, fullScreenVideoAdListener);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }
        } else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(error.toString());
            }
        }
    }

    /**
     * 显示预加载全屏视频广告
     */
    @Override
    public void showPreloadFullScreenVideo(Activity mContext, AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // The slot is not cleared after a show: the same ad stays in mKsPreloadFullScreenVideoAD
        // until loadFullScreenVideoAd or a new preload changes it, and isAdEnable decides whether
        // it can play again.
        if (mKsPreloadFullScreenVideoAD != null) {
            if (mKsPreloadFullScreenVideoAD.isAdEnable()) {
                ksClickTimesMap.put("sdk_full_screen_video", 0);
                mKsPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onAdClicked: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }

                        try {
                            Integer clickTimes = ksClickTimesMap.get("sdk_full_screen_video") + 1;
                            ksClickTimesMap.put("sdk_full_screen_video", clickTimes);
                            if (clickTimes >= MAX_CLICK_SIZE) {
                                ksClickTimesMap.remove("sdk_full_screen_video");
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }
                        } catch (Throwable e) {

                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onPageDismiss: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayError: ");
                        XzAdError error = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>广告播放错误]");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", error.toString());
                        if (listener != null) {
                            listener.onAdError(error.toString());
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayEnd: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayStart: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            // Here listener.onAdLoaded is sent at playback start, immediately
                            // before onAdShow, rather than when the preload finished.
                            listener.onAdLoaded();
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onSkippedVideo: ");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                });

                // A null or finishing activity skips the show silently; the cached ad stays in the
                // slot.
                if (mContext != null && !mContext.isFinishing()) {
                    mKsPreloadFullScreenVideoAD.showFullScreenVideoAd(mContext, new KsVideoPlayConfig.Builder()
                            .showLandscape(false)
                            .build());
                }


            } else {
                // A cached ad that is no longer enabled is recorded as "ad_error" and reported
                // through onAdError; the slot keeps it.
                XzAdError error = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>快手预加载全屏广告失败,广告已失效]");
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        } else {
            // No cached ad at all, either never preloaded or cleared by loadFullScreenVideoAd,
            // takes this branch.
            XzAdError error = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>mKsPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
        }
    }

    @Override
    public void loadBannerAd(Activity mActivity, AdSourceBean.SourceInfoListBean adBean, ViewGroup container, IXzBannerAdListener listener, IXzAdRequestCallback callback) {
        // This provider offers no banner ads: every call fails at once through callback with a
        // fixed message, and container and listener are left untouched.
        if (callback != null) {
            callback.requestFailed("快手不支持Banner广告");
        }
    }


    @Override
    public void loadKsOrBdContentPageAd(AdSourceBean.SourceInfoListBean adBean, IXzKsContentPageAdListener listener) {
        // Start of the elapsed time reported as costTime once the page and its listeners are set
        // up.
        long startPreloadTime = System.currentTimeMillis();
        // The request start is recorded with a null Context and zero cost, before the load manager
        // is checked.
        reportEvent(null, "sdk_ks_content_page", adBean, 0, "ad_request_start", "请求开始: ");
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            try {
                long codeIdLong = Long.parseLong(adBean.getCodeId());
                // loadContentPage returns the page object as its result, so the listeners below
                // are attached to it before the fragment is handed out.
                KsContentPage contentPage = loadManager.loadContentPage(new KsScene.Builder(codeIdLong).build());

// 监听内容联盟加载
                contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage contentPage, String msg) {
                        // Page load failures go to listener.onLoadError with the SDK's message and
                        // produce no reportEvent record.
                        JkLogUtils.d("请求快手内容联盟: onLoadError: " + msg);
                        if (listener != null) {
                            listener.onLoadError("onLoadError: " + msg);
                        }
                    }

                    @Override
                    public void onLoadFinish(KsContentPage contentPage, int success) {

                        // The int argument of onLoadFinish and onLoadStart is ignored; the
                        // listener only learns that each stage occurred.
                        if (listener != null) {
                            listener.onLoadFinish();
                        }
                    }

                    @Override
                    public void onLoadStart(KsContentPage contentPage, int success) {

                        if (listener != null) {
                            listener.onLoadStart();
                        }
                    }
                });

// 设置监听，在页面+ContentItem维度回调
                contentPage.setPageListener(new KsContentPage.PageListener() {
                    // Page enter, leave, pause and resume are received but produce no record and
                    // no listener call.
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem item) {

                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem item) {

                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem item) {

                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem item) {

                    }
                });

// 监听广告视频，在广告实例+ContentItem维度回调；
                contentPage.setVideoListener(new KsContentPage.VideoListener() {
                    // Video events inside the content page likewise produce no record and no
                    // listener call.
                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem item) {

                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {

                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem item) {

                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem item) {

                    }

                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem item) {

                    }
                });

                // The fragment is handed to the listener in the same call that created the page,
                // before "ad_request_success" is recorded.
                if (listener != null) {
                    // 获取内容联盟 Fragment 实例
                    listener.onLoadSuccess(contentPage.getFragment());
                }

                long endPreloadTime = System.currentTimeMillis();
                // costTime covers only building the page and attaching listeners, not loading its
                // content; a start at 1000 ms and an end at 1012 ms records 12.
                long costTime = endPreloadTime - startPreloadTime;
                reportEvent(null, "sdk_ks_content_page", adBean, costTime, "ad_request_success", "请求成功: ");
            } catch (NumberFormatException e) {
                // A bad code id is recorded as "ad_request_failed" and sent to onLoadError; no
                // page is created.
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手内容联盟小视频广告>广告代码位异常NumberFormatException]");
                reportEvent(null, "sdk_ks_content_page", adBean, 0, "ad_request_failed", error.toString());
                if (listener != null) {
                    listener.onLoadError(error.toString());
                }
            }
        } else {
            // A null load manager is reported the same way as a bad code id, with its own message
            // text.
            XzAdError error = new XzAdError(40000, "请求失败: [快手内容联盟小视频广告>广告代码位异常ksLoadManager=null]");
            reportEvent(null, "sdk_ks_content_page", adBean, 0, "ad_request_failed", error.toString());
            if (listener != null) {
                listener.onLoadError(error.toString());
            }
        }
    }

}
