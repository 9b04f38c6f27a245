/*
 * Runs a waterfall of feed draw template ads for a singleton helper, in a load flavour that
 * renders into a container and a preload flavour that only fetches. Both start methods save their
 * context and listener, reset loadAdIndex to 0 and call the inherited requestAdInfo with
 * "FEED_DRAW". The overridden loadSdkAd posts to the main thread and picks the source at
 * loadAdIndex, routing by platform type to the matching provider. On a provider failure it calls
 * reloadSdkAd, and it stops with an error once the index passes the end of the list. A successful
 * preload stores its platform and source bean, which startShowPreloadFeedExpressAd later reads to
 * show the ad.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * 信息流模板广告
 * */
public final class XzFeedDrawAdHelper extends XzAbsAdHelper {


    /**
     * Private so the only instance is the one the holder builds; all fields below are therefore
     * shared by every caller of get().
     */
    private XzFeedDrawAdHelper() {
    }

    /**
     * The JVM initialises this nested class on first access, so HOLDER is created lazily, exactly
     * once, on the first get() call.
     */
    public static class XzFeedDrawAdHelperHolder {
        public static final XzFeedDrawAdHelper HOLDER = new XzFeedDrawAdHelper();
    }

    /**
     * Returns the same instance every time, so a new start call overwrites the listener, context
     * and index left by an earlier one.
     */
    public static XzFeedDrawAdHelper get() {
        return XzFeedDrawAdHelperHolder.HOLDER;
    }

    /**
     * Held weakly and used only by the preload methods, which check get() for null before passing
     * the context to a provider.
     */
    public WeakReference<Context> mAdContext = null;
    /**
     * Weak reference to the render target for the load flavour; each load method rejects the
     * request when get() returns null.
     */
    public WeakReference<ViewGroup> mAdContainer = null;
    /**
     * Replaced on every startLoadFeedExpressAd call; the error paths read the field when they run,
     * so they notify whichever listener was stored last.
     */
    public IXzFeedExpressAdListener mFeedExpressAdListener = null;
    /**
     * Receives preloadSuccess or preloadFailed; like the other listener it is overwritten by each
     * new startPreloadFeedExpressAd call.
     */
    public IXzPreloadFeedExpressAdResultListener mXzPreloadFeedExpressAdListener = null;
    /**
     * Static, unlike the other fields. A preload success sets it to the winning platform string,
     * and startShowPreloadFeedExpressAd resets it to "". So after one show, or before any preload,
     * the show call falls to its default branch and reports that no preloaded ad was found.
     */
    public static String mCurrentPreloadFeedExpressAdType = ""; // 当前预加载信息流模板广告的平台
    /**
     * Source bean of the last successful preload, handed to the provider's show method;
     * startShowPreloadFeedExpressAd does not clear it, only the platform type above.
     */
    public AdSourceBean.SourceInfoListBean mPreloadFeedExpressAdBean = null;

    // ********************************************* 开始加载信息流模板广告 *************************************************************

    /**
     * 开始加载信息流模板广告
     */
    public void startLoadFeedExpressAd(Activity activity, XzFeedAdSettingModel xzFeedAdSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        // 设置 mActivity
        mActivity = new WeakReference<>(activity);
        // The listener and container are stored before requestAdInfo, because the load steps that
        // follow read them from these fields rather than from parameters.
        mFeedExpressAdListener = listener;
        mAdContainer = new WeakReference<>(adContainer);
        // Starting at 0 makes every new request walk the source list from its first entry.
        loadAdIndex = 0;
        // Without the union SDK no source is requested at all; only the else branch below runs.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only requestFailed is overridden here. The success path belongs to the inherited
            // request flow, and loadSdkAd below is the override this class supplies for it.
            requestAdInfo("FEED_DRAW", xzFeedAdSettingModel, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    // Reported with the inherited mAdSourceListEmptyTarget, because no source bean
                    // exists yet when fetching the ad configuration fails.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", error);
                    // With a null listener the failure is still reported, just not delivered.
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            // The report sits inside the null check, so a call without a listener is neither
            // reported nor answered.
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, null, 0L, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 加载信息流模板广告
     */
    private void loadFeedExpressSdk() {
        // This is the end of the waterfall: no config, no list, or an index past the last entry.
        // With three sources, for example, indexes 0, 1 and 2 are tried and the check fires when
        // loadAdIndex reaches 3.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            JkLogUtils.d("广告数组请求完成,没有请求到信息流模板广告");
            XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到信息流模板广告]");

            // 开启统计
            if (mAdConfig != null) {
                // An empty source list has no bean to attach, so the report carries null and the
                // plain error text.
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, 0L, "ad_request_location_failed", error.toString());
                } else {
                    // The first source stands in for the whole list in this final report,
                    // whichever source failed last.
                    AdSourceBean.SourceInfoListBean firstAdSourceInfoBean = mAdConfig.getAdLists().get(0);
                    // When the first bean's target hashes to 0 it takes the config's target. The
                    // key computed next then matches the key that the start and failure log
                    // entries were written under, since those use the config's target too.
                    if (firstAdSourceInfoBean.getTarget().hashCode() == 0) {
                        firstAdSourceInfoBean.setTarget(mAdConfig.getTarget());
                    }
                    // The request log map is keyed by the target's hashCode as a string. Every
                    // source in one config shares that target, so start and failure entries from
                    // all tried sources pile up under this one key.
                    String targetHashCode = firstAdSourceInfoBean.getTarget().hashCode() + "";
                    // Adds a closing entry, sends the whole accumulated log as JSON with the
                    // report, and then removes the key so the next request starts with an empty
                    // log.
                    addReportLogToMap(targetHashCode, firstAdSourceInfoBean.getCodeId() + "", "ad_request_location_failed", "", "sdk_feed_draw", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, firstAdSourceInfoBean, 0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(targetHashCode);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, 0L, "ad_request_location_failed", error.toString());
            }

            // The caller is told only after the report has been sent.
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(error.toString());
            }
            return;
        }
        // A null entry at this index falls through the check below without calling the listener or
        // reloadSdkAd, so the chain stops with no callback.
        AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
        if (sourceInfoListBean != null) {
            // 这里需要把 AcsAdBean 的 Target 赋值给广告信息 sourceInfoBean 中
            sourceInfoListBean.setTarget(mAdConfig.getTarget());
            // A switch on a String calls hashCode on it, so getPlatformType must not return null
            // or this throws NullPointerException inside the posted runnable.
            switch (sourceInfoListBean.getPlatformType()) {
                case "pangle": // 穿山甲
                    // For pangle, tencent and kuaishou the matching SDK must be initialised; if it
                    // is not, the source is skipped without a start log entry, as the log line
                    // says.
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "pangle", "FEED_DRAW", "开始请求: ");
                        loadCsjSdkFeedExpress(sourceInfoListBean);
                    } else {
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        // A skipped source only logs locally. Nothing is written to the request
                        // log map, so the final report does not list it.
                        reloadSdkAd("FEED_DRAW");
                    }
                    break;
                case "tencent": // 广点通
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "tencent", "FEED_DRAW", "开始请求: ");
                        loadGdtSdkFeedExpress(sourceInfoListBean);
                    } else {
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW");
                    }
                    break;
                case "kuaishou": // 快手
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "kuaishou", "FEED_DRAW", "开始请求: ");
                        loadKsSdkFeedExpress(sourceInfoListBean);
                    } else {
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW");
                    }
                    break;
                // stt has no SDK initialisation check here, unlike the other three platforms.
                case "stt": // stt
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "stt", "FEED_DRAW", "开始请求: ");
                    loadSttSdkFeedExpress(sourceInfoListBean);
                    break;
                // Unknown platform strings are skipped the same way as platforms whose SDK is not
                // initialised.
                default:
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("FEED_DRAW");
                    break;
            }
        }
    }

    /**
     * This overrides the base helper's hook and keeps one path for both flavours, split by the
     * preload flag.
     */
    @Override
    public void loadSdkAd(String type, boolean preload) {
        // The try covers only creating the Handler and posting to it. An exception thrown later
        // inside the runnable is not caught here.
        try {
            // Posting to the main looper makes provider calls and listener callbacks run on the UI
            // thread, whatever thread the ad info arrived on.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (preload) {
                    preloadFeedExpressSdk();
                } else {
                    loadFeedExpressSdk();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 穿山甲信息流模板广告 */
    private void loadCsjSdkFeedExpress(AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // Besides null references, a finishing Activity is refused. This failure calls the
        // listener and does not try the next source, so the whole waterfall ends here.
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            // Error codes differ by provider: 30000 here, 50000 for tencent, 40000 for kuaishou
            // and 60000 for stt.
            XzAdError xzAdError = new XzAdError(30000,"请求广告失败: [穿山甲信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, sourceInfoListBean, 0L, "ad_app_error", xzAdError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
            return;
        }
        // 加载穿山甲信息流模板广告
        XzCsjAdProvider.get().loadFeedExpressAd(mActivity.get(), sourceInfoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
            // The caller's listener is not called here, since the provider received
            // mFeedExpressAdListener directly. This callback only flushes the accumulated log with
            // a success entry.
            @Override
            public void requestSuccess() {
                String adReqKey = "" + sourceInfoListBean.getTarget().hashCode();
                addReportLogToMap(adReqKey, sourceInfoListBean.getCodeId() + "", "ad_request_success", "pangle", "FEED_DRAW", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
            }

            @Override
            public void requestFailed(String message) {
                JkLogUtils.d("请求 穿山甲 信息流模板 --> error: " + message);
                // 上报请求数据
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId() + "", "ad_request_failed", "pangle", "FEED_DRAW", message);
                reloadSdkAd("FEED_DRAW");
            }
        });
    }

    /** 广点通信息流模板广告 */
    private void loadGdtSdkFeedExpress(AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // Same guard as the pangle method; the tencent provider also needs a live Activity and
        // container.
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError xzAdError = new XzAdError(50000,"请求广告失败: [广点通信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, sourceInfoListBean, 0L, "ad_app_error", xzAdError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
            return;
        }
        // 加载广点通信息流模板广告
        XzGdtAdProvider.get().loadFeedExpressAd(mActivity.get(), sourceInfoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
            // Appends a tencent success entry to the shared key, reports the whole log and clears
            // it.
            @Override
            public void requestSuccess() {
                String adReqKey = "" + sourceInfoListBean.getTarget().hashCode();
                addReportLogToMap(adReqKey, sourceInfoListBean.getCodeId() + "", "ad_request_success", "tencent", "FEED_DRAW", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
            }

            @Override
            public void requestFailed(String message) {
                JkLogUtils.d("请求 广点通 信息流模板 --> error: " + message);
                // 上报请求数据
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId() + "", "ad_request_failed", "tencent", "FEED_DRAW", message);
                reloadSdkAd("FEED_DRAW");
            }
        });
    }

    /** 快手信息流模板广告 */
    private void loadKsSdkFeedExpress(AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // A finishing or collected Activity ends the chain with code 40000 and no further sources
        // are tried.
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError xzAdError = new XzAdError(40000,"请求广告失败: [快手信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, sourceInfoListBean, 0L, "ad_app_error", xzAdError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
            return;
        }
        // 加载快手信息流模板广告
        XzKsAdProvider.get().loadFeedExpressAd(mActivity.get(), sourceInfoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
            // Unlike the preload success callbacks, the load success callbacks leave
            // mCurrentPreloadFeedExpressAdType and mPreloadFeedExpressAdBean untouched.
            @Override
            public void requestSuccess() {
                String adReqKey = "" + sourceInfoListBean.getTarget().hashCode();
                addReportLogToMap(adReqKey, sourceInfoListBean.getCodeId() + "", "ad_request_success", "kuaishou", "FEED_DRAW", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
            }

            @Override
            public void requestFailed(String message) {
                JkLogUtils.d("请求 快手 信息流模板 --> error: " + message);
                // 上报请求数据
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId() + "", "ad_request_failed", "kuaishou", "FEED_DRAW", message);
                reloadSdkAd("FEED_DRAW");
            }
        });
    }
    /** stt信息流模板广告 */
    private void loadSttSdkFeedExpress(AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // The stt load also needs a container, even though no SDK initialisation check ran before
        // reaching it.
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError xzAdError = new XzAdError(60000,"请求广告失败: [stt信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, sourceInfoListBean, 0L, "ad_app_error", xzAdError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
            return;
        }
        // 加载stt信息流模板广告
        XzSttAdProvider.get().loadFeedExpressAd(mActivity.get(), sourceInfoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // The key is recomputed from the bean's target, which loadFeedExpressSdk set
                // before the request, so it matches the start entry.
                String adReqKey = "" + sourceInfoListBean.getTarget().hashCode();
                addReportLogToMap(adReqKey, sourceInfoListBean.getCodeId() + "", "ad_request_success", "stt", "FEED_DRAW", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
            }

            @Override
            public void requestFailed(String message) {
                JkLogUtils.d("请求 stt 信息流模板 --> error: " + message);
                // 上报请求数据
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId() + "", "ad_request_failed", "stt", "FEED_DRAW", message);
                reloadSdkAd("FEED_DRAW");
            }
        });
    }


    // ********************************************* 开始预加载信息流模板广告 *************************************************************

    /**
     * 开始预加载信息流模板广告
     */
    public void startPreloadFeedExpressAd(Context context, XzFeedAdSettingModel xzFeedAdSettingModel, IXzPreloadFeedExpressAdResultListener listener) {
        // Preloading keeps only a Context; no container is stored because nothing is rendered
        // until the show call.
        mAdContext = new WeakReference<>(context);
        mXzPreloadFeedExpressAdListener = listener;
        // The preload shares loadAdIndex and the inherited config with the load flavour, so
        // running both at once on this singleton interleaves their progress.
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("FEED_DRAW", xzFeedAdSettingModel, new XzAdRequestCallback() {

                @Override
                public void requestFailed(String error) {
                    // The true argument marks this report as a preload, unlike the matching report
                    // in startLoadFeedExpressAd.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", error);
                    if (listener != null) {
                        listener.preloadFailed(error);
                    }
                }
            });
        } else {
            // As in the load flavour, the init error is reported only when a listener was given.
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, null, 0L, "union_sdk_init_error", xzAdError.toString());
                listener.preloadFailed(xzAdError.toString());
            }
        }
    }

    /**
     * 预加载信息流模板广告
     */
    private void preloadFeedExpressSdk() {
        // Same end-of-list test as the load flavour. Reaching it means that no source preloaded,
        // and preloadFailed is the only callback.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            JkLogUtils.d("广告数组请求完成,没有请求到信息流模板广告");
            XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到信息流模板广告]");

            // 开启统计
            if (mAdConfig != null) {
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, null, 0L, "ad_request_location_failed", error.toString());
                } else {
                    AdSourceBean.SourceInfoListBean firstAdSourceInfoBean = mAdConfig.getAdLists().get(0);
                    if (firstAdSourceInfoBean.getTarget().hashCode() == 0) {
                        firstAdSourceInfoBean.setTarget(mAdConfig.getTarget());
                    }
                    String targetHashCode = firstAdSourceInfoBean.getTarget().hashCode() + "";
                    // Unlike the load flavour's final report, this log entry and report use
                    // "FEED_DRAW" rather than "sdk_feed_draw" as their type.
                    addReportLogToMap(targetHashCode, firstAdSourceInfoBean.getCodeId() + "", "ad_request_location_failed", "", "FEED_DRAW", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, firstAdSourceInfoBean, 0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(targetHashCode);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, null, 0L, "ad_request_location_failed", error.toString());
            }

            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(error.toString());
            }
            return;
        }
        // The source at the current index is routed by platform in the same way as
        // loadFeedExpressSdk, with preload variants of each provider call.
        AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
        if (sourceInfoListBean != null) {
            // 这里需要把 AcsAdBean 的 Target 赋值给广告信息 sourceInfoBean 中
            sourceInfoListBean.setTarget(mAdConfig.getTarget());
            switch (sourceInfoListBean.getPlatformType()) {
                case "pangle": // 穿山甲
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "pangle", "FEED_DRAW", "开始请求: ");
                        preloadCsjSdkFeedExpress(sourceInfoListBean);
                    } else {
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        // Passing true keeps the retry in the preload flavour, so the next source
                        // goes through preloadFeedExpressSdk rather than the load path.
                        reloadSdkAd("FEED_DRAW", true);
                    }

                    break;
                case "tencent": // 广点通
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "tencent", "FEED_DRAW", "开始请求: ");
                        preloadGdtSdkFeedExpress(sourceInfoListBean);
                    } else {
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW", true);
                    }
                    break;
                case "kuaishou": // 快手
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "kuaishou", "FEED_DRAW", "开始请求: ");
                        preloadKsSdkFeedExpress(sourceInfoListBean);
                    } else {
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("FEED_DRAW", true);
                    }
                    break;
                // stt is preloaded without any SDK initialisation check, matching the load
                // flavour.
                case "stt": // stt
                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId(), "ad_request_start", "stt", "FEED_DRAW", "开始请求: ");
                    preloadSttSdkFeedExpress(sourceInfoListBean);
                    break;
                default:
                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("FEED_DRAW", true);
                    break;
            }
        }
    }

    /** 预加载穿山甲信息流模板广告 */
    private void preloadCsjSdkFeedExpress(AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // A collected context ends the preload chain with preloadFailed; no further source is
        // tried.
        if (mAdContext == null || mAdContext.get() == null) {
            XzAdError xzAdError = new XzAdError(30000,"请求广告失败: [穿山甲预加载信息流模板:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, sourceInfoListBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
            return;
        }
        // 加载穿山甲预加载信息流模板广告
        XzCsjAdProvider.get().preloadFeedExpressAd(mAdContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // The platform and bean are stored before preloadSuccess runs, so a show started
                // from inside that callback already finds them.
                mCurrentPreloadFeedExpressAdType = "pangle";
                mPreloadFeedExpressAdBean = sourceInfoListBean;
                String adReqKey = "" + sourceInfoListBean.getTarget().hashCode();
                addReportLogToMap(adReqKey, sourceInfoListBean.getCodeId() + "", "ad_request_success", "pangle", "FEED_DRAW", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
                if (mXzPreloadFeedExpressAdListener != null) {
                    mXzPreloadFeedExpressAdListener.preloadSuccess();
                }
            }

            // Only the log map records this failure; it is reported later with a success or with
            // the final list-exhausted report.
            @Override
            public void requestFailed(String message) {
                // 上报请求数据
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId() + "", "ad_request_failed", "pangle", "FEED_DRAW", message);
                reloadSdkAd("FEED_DRAW", true);
            }
        });
    }

    /** 预加载广点通信息流模板广告 */
    private void preloadGdtSdkFeedExpress(AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // Only the context is needed to preload from tencent; an Activity is checked later, at
        // show time.
        if (mAdContext == null || mAdContext.get() == null) {
            XzAdError xzAdError = new XzAdError(50000,"请求广告失败: [广点通预加载信息流模板:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, sourceInfoListBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
            return;
        }
        // 加载广点通预加载信息流模板广告
        XzGdtAdProvider.get().preloadFeedExpressAd(mAdContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // The static type field is overwritten by the latest success, so after two
                // preloads only the last platform can be shown.
                mCurrentPreloadFeedExpressAdType = "tencent";
                mPreloadFeedExpressAdBean = sourceInfoListBean;
                String adReqKey = "" + sourceInfoListBean.getTarget().hashCode();
                addReportLogToMap(adReqKey, sourceInfoListBean.getCodeId() + "", "ad_request_success", "tencent", "FEED_DRAW", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
                if (mXzPreloadFeedExpressAdListener != null) {
                    mXzPreloadFeedExpressAdListener.preloadSuccess();
                }
            }

            @Override
            public void requestFailed(String message) {
                // 上报请求数据
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId() + "", "ad_request_failed", "tencent", "FEED_DRAW", message);
                reloadSdkAd("FEED_DRAW", true);
            }
        });
    }

    /** 预加载快手信息流模板广告 */
    private void preloadKsSdkFeedExpress(AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // Code 40000 matches the kuaishou load failure, so the code alone does not tell a preload
        // failure from a load failure.
        if (mAdContext == null || mAdContext.get() == null) {
            XzAdError xzAdError = new XzAdError(40000,"请求广告失败: [快手预加载信息流模板:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, sourceInfoListBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
            return;
        }
        // 加载快手预加载信息流模板广告
        XzKsAdProvider.get().preloadFeedExpressAd(mAdContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // "kuaishou" here must match the show switch's case label exactly, or the show
                // call will report that no preloaded ad was found.
                mCurrentPreloadFeedExpressAdType = "kuaishou";
                mPreloadFeedExpressAdBean = sourceInfoListBean;
                String adReqKey = "" + sourceInfoListBean.getTarget().hashCode();
                addReportLogToMap(adReqKey, sourceInfoListBean.getCodeId() + "", "ad_request_success", "kuaishou", "FEED_DRAW", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
                if (mXzPreloadFeedExpressAdListener != null) {
                    mXzPreloadFeedExpressAdListener.preloadSuccess();
                }
            }

            @Override
            public void requestFailed(String message) {
                // 上报请求数据
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId() + "", "ad_request_failed", "kuaishou", "FEED_DRAW", message);
                reloadSdkAd("FEED_DRAW", true);
            }
        });
    }
        /** 预加载stt信息流模板广告 */
        private void preloadSttSdkFeedExpress(AdSourceBean.SourceInfoListBean sourceInfoListBean) {
        // The stt preload uses code 60000 for a missing context.
        if (mAdContext == null || mAdContext.get() == null) {
            XzAdError xzAdError = new XzAdError(60000,"请求广告失败: [stt预加载信息流模板:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, sourceInfoListBean, 0L, "ad_app_error", xzAdError.toString());
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(xzAdError.toString());
            }
            return;
        }
        // 加载stt预加载信息流模板广告
        XzSttAdProvider.get().preloadFeedExpressAd(mAdContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                // Marks stt as the preloaded platform; the show path routes it without an SDK
                // initialisation check.
                mCurrentPreloadFeedExpressAdType = "stt";
                mPreloadFeedExpressAdBean = sourceInfoListBean;
                String adReqKey = "" + sourceInfoListBean.getTarget().hashCode();
                addReportLogToMap(adReqKey, sourceInfoListBean.getCodeId() + "", "ad_request_success", "stt", "FEED_DRAW", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
                if (mXzPreloadFeedExpressAdListener != null) {
                    mXzPreloadFeedExpressAdListener.preloadSuccess();
                }
            }

            @Override
            public void requestFailed(String message) {
                // 上报请求数据
                addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "", sourceInfoListBean.getCodeId() + "", "ad_request_failed", "stt", "FEED_DRAW", message);
                reloadSdkAd("FEED_DRAW", true);
            }
        });
    }


    // ********************************************* 开始显示预加载信息流模板广告 *************************************************************

    /**
     * 开始显示预加载信息流模板广告
     */
    public void startShowPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener listener) {
        // This checks the union SDK again at show time, because initialisation may differ from
        // when the preload ran.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // With "" or any unmatched value the default branch answers the listener with
            // onAdError.
            switch (mCurrentPreloadFeedExpressAdType) {
                case "pangle": // 穿山甲
                    // If the platform's SDK is no longer initialised, the case does nothing and
                    // the listener gets no callback, while the type below is still cleared.
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkFeedExpressAd(activity,mPreloadFeedExpressAdBean,listener);
                    }
                    break;
                case "tencent": // 广点通
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        showPreloadGdtSdkFeedExpressAd(activity,mPreloadFeedExpressAdBean,listener);
                    }
                    break;
                case "kuaishou": // 快手
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkFeedExpressAd(activity,mPreloadFeedExpressAdBean,listener);
                    }
                    break;
                case "stt": // stt
                        // stt is shown without an SDK initialisation check, consistent with how it
                        // was preloaded.
                        showPreloadSttSdkFeedExpressAd(activity,mPreloadFeedExpressAdBean,listener);
                    break;
                default:
                    if (listener != null) {
                        listener.onAdError("未找到预加载的广告资源: " + mCurrentPreloadFeedExpressAdType);
                    }
                    break;
            }
            // Runs after every branch, including default and the silent skip, so one preload
            // serves at most one show attempt.
            mCurrentPreloadFeedExpressAdType = "";
        } else {
            if (listener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                // Reported with a null bean and the preload flag true, even though this is the
                // show step.
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, null, 0L, "union_sdk_init_error", xzAdError.toString());
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /** 显示预加载穿山甲信息流模板广告 */
    private void showPreloadCsjSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean sourceInfoBean, IXzPreloadFeedExpressAdListener listener) {
        // This checks the Activity passed in, not a stored weak reference; show uses no saved
        // Activity.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("Activity异常");
            }
            return;
        }
        // The provider receives the listener directly, so render and click callbacks come from it
        // and not from this helper.
        XzCsjAdProvider.get().showPreloadFeedExpressAd(activity,sourceInfoBean,listener);
    }

    /** 显示预加载广点通信息流模板广告 */
    private void showPreloadGdtSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean sourceInfoBean, IXzPreloadFeedExpressAdListener listener) {
        // A finishing Activity gets a short error string with no code, unlike the XzAdError
        // messages used elsewhere.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("Activity异常");
            }
            return;
        }
        XzGdtAdProvider.get().showPreloadFeedExpressAd(activity,sourceInfoBean,listener);
    }

    /** 显示预加载快手信息流模板广告 */
    private void showPreloadKsSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean sourceInfoBean, IXzPreloadFeedExpressAdListener listener) {
        // The same Activity check is used for all four show methods before each provider is
        // called.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("Activity异常");
            }
            return;
        }
        XzKsAdProvider.get().showPreloadFeedExpressAd(activity,sourceInfoBean,listener);
    }

    /** 显示预加载stt信息流模板广告 */
    private void showPreloadSttSdkFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean sourceInfoBean, IXzPreloadFeedExpressAdListener listener) {
        // The preloaded type has already been cleared when this guard fails, so a retry needs a
        // new preload.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdError("Activity异常");
            }
            return;
        }
        XzSttAdProvider.get().showPreloadFeedExpressAd(activity,sourceInfoBean,listener);
    }

    // ********************************************* 释放资源 *************************************************************

    public void release(){
        // 释放广告类型 40 的资源
        XzBdAdProvider.get().release(40);
        // Releases for type 40 go to XzBdAdProvider, XzGdtAdProvider, XzCsjAdProvider and
        // XzSttAdProvider in that order; none of the helper's own fields are reset.
        XzGdtAdProvider.get().release(40);
        XzCsjAdProvider.get().release(40);
        XzSttAdProvider.get().release(40);

        // 释放广告类型 50 的资源
        XzBdAdProvider.get().release(50);
        // Type 50 is released for the same four providers in the same order as type 40.
        XzGdtAdProvider.get().release(50);
        XzCsjAdProvider.get().release(50);
        XzSttAdProvider.get().release(50);
    }
}
