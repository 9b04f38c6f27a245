/*
 * Runs a waterfall over an ordered list of ad sources to load, preload and later show reward or
 * full-screen video ads, with one provider singleton per platform string. A start call stores the
 * listener, the Activity or Context and the full-screen flag, resets loadAdIndex to 0 and hands
 * the setting to the inherited requestAdInfo. The overridden loadSdkAd then runs loadRewardSdk or
 * preloadRewardSdk on the main thread. These take the source at loadAdIndex and dispatch it to its
 * provider through loadVideo or preloadVideo, and they go back to the inherited reloadSdkAd when a
 * source fails or its SDK is not initialized. A successful preload records its platform string and
 * source, and startShowPreloadRewardVideoAd consumes them once. Normal loads and preloads share
 * loadAdIndex and mAdConfig, so starting one resets the list position the other is walking.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * One instance holds all request state, so every caller shares one normal-load listener, one
 * preload listener, one Activity reference and one list position. A new start call replaces
 * whatever an earlier call stored, including for callbacks that are still pending.
 */
public final class XzRewardVideoAdHelper extends XzAbsAdHelper {
    /**
     * HOLDER is created when get() first reads it, because class initialization runs once.
     * Together with the private constructor, this keeps the holder's instance the only one.
     */
    public static class XzRewardVideoAdHelperHolder {
        public static final XzRewardVideoAdHelper HOLDER = new XzRewardVideoAdHelper();
    }

    public static XzRewardVideoAdHelper get() {
        return XzRewardVideoAdHelperHolder.HOLDER;
    }


    private XzRewardVideoAdHelper() {
    }

    /******************************** override method ********************************/

    @Override
    public void loadSdkAd(String adType, boolean isPreload) {
        // Both branches are posted to the main looper, so provider calls always begin on the main
        // thread in a later message, even when the caller is already on that thread. The try
        // covers only building the handler and posting. Anything loadRewardSdk or preloadRewardSdk
        // throws happens later on the main thread, outside this catch. adType is not read here;
        // the walk methods pass their own type string to reloadSdkAd.
        try {
            JkLogUtils.d("激励视频 全屏视频 是预加载吗?" + isPreload);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // The flag selects which set of fields the walk uses. Preloads read
                // mPreloadContext, mPreloadAdListener and mPreloadFullScreen. Normal loads read
                // mActivity, mAdListener and mFullScreen.
                if (isPreload) {
                    preloadRewardSdk();
                } else {
                    loadRewardSdk();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four of the five providers used in this class are released here. Each of them is given 60
     * and then 70.
     */
    public void release() {
        XzBdAdProvider.get().release(60);
        XzGdtAdProvider.get().release(60);
        XzCsjAdProvider.get().release(60);
        XzSttAdProvider.get().release(60);

        XzBdAdProvider.get().release(70);
        XzGdtAdProvider.get().release(70);
        XzCsjAdProvider.get().release(70);
        XzSttAdProvider.get().release(70);
    }

    /******************************** public method ********************************/

    public void startLoadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel adSetting, IXzRewardVideoAdListener listener) {
        // The reward and full-screen entries differ only in the flag passed on. loadVideo reads
        // that flag later to pick the provider's reward or full-screen call.
        startLoadVideoAd(false, activity, adSetting, listener);
    }

    public void startLoadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel adSetting, IXzRewardVideoAdListener listener) {
        startLoadVideoAd(true, activity, adSetting, listener);
    }

    /**
     * The fields are written before the config request, because the posted walk reads these fields
     * and not the parameters. Resetting loadAdIndex to 0 makes the walk start at the first source,
     * even after an earlier walk stopped part way down the list. The Activity is held weakly, and
     * each per-platform load method checks it again, because it may finish while the config
     * request is in flight.
     */
    private void startLoadVideoAd(boolean fullScreen, Activity activity, XzRewardVideoAdSettingModel adSetting, IXzRewardVideoAdListener listener) {
        mFullScreen = fullScreen;
        mActivity = new WeakReference<>(activity);
        mAdListener = listener;
        loadAdIndex = 0;

        // Without the union SDK no config request is made. In that branch the report and the error
        // callback both sit inside the listener null check, so a null listener also means nothing
        // is reported.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("REWARDED_VIDEO", adSetting, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    // A failed config request is reported against the inherited
                    // mAdSourceListEmptyTarget with preload flag false. It then reaches onAdError
                    // with the same message, and no source is tried.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errMsg);

                    if (listener != null) {
                        listener.onAdError(errMsg);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", false, null, 0L, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }

    // 预加载
    public void startPreloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel adSetting, IXzPreloadRewardVideoResultListener listener) {
        // The preload entries mirror the load entries but take a Context. Only the show call later
        // needs an Activity.
        startPreloadVideoAd(false, context, adSetting, listener);
    }

    public void startPreloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel adSetting, IXzPreloadRewardVideoResultListener listener) {
        startPreloadVideoAd(true, context, adSetting, listener);
    }

    /**
     * This method mirrors startLoadVideoAd but fills the separate preload fields, so a normal load
     * does not overwrite the preload listener or the preload full-screen flag. It still resets the
     * shared loadAdIndex. Starting a preload while a normal load is walking the list therefore
     * moves that walk's position back to 0.
     */
    private void startPreloadVideoAd(boolean fullScreen, Context context, XzRewardVideoAdSettingModel adSetting, IXzPreloadRewardVideoResultListener listener) {
        mPreloadFullScreen = fullScreen;
        mPreloadContext = new WeakReference<>(context);
        mPreloadAdListener = listener;
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("REWARDED_VIDEO", adSetting, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    // Matches the load path's config failure, but it is reported with preload flag
                    // true and delivered through preloadFailed instead of onAdError.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errMsg);

                    if (listener != null) {
                        listener.preloadFailed(errMsg);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", true, null, 0L, "union_sdk_init_error", error.toString());
                listener.preloadFailed(error.toString());
            }
        }
    }

    /**
     * Consumes the result of the last successful preload. mCurrentPreloadRewardVideoAdType, which
     * only a preload requestSuccess sets, picks the provider, and mPreloadRewardAdData is the
     * source handed to it. Every platform case except "stt" also requires that platform's SDK to
     * be initialized. An uninitialized SDK gets the same unsupported-type message as an unknown
     * string. A null or finishing Activity is rejected later, inside the per-platform show method.
     */
    public void startShowPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Example: after a preload succeeded on "baidu", the first call here shows through the
            // baidu provider. A second call without a new preload finds "" and falls to default,
            // so the error message ends with an empty type.
            switch (mCurrentPreloadRewardVideoAdType) {
                case "pangle":
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        showPreloadBdSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "tencent":
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        showPreloadGdtSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "stt":
                    showPreloadSttSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                default:
                    if (listener != null) {
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                    }
                    break;
            }

            // Cleared after every attempt, including the error branches, so one successful preload
            // allows one show attempt. mPreloadRewardAdData is left in place. When the union SDK
            // check fails this line is not reached, and the type survives for a later call.
            mCurrentPreloadRewardVideoAdType = "";
        } else {
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", true, null, 0L, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }

    /**
     * Same dispatch as the two-argument overload, but the caller's extra entries are first merged
     * into the target of the preloaded source. The provider that shows the ad therefore receives
     * them through adData. Keys already present in the target are replaced. With no preloaded
     * source or a null extra, the merge is skipped and the show proceeds unchanged.
     */
    public void startShowPreloadRewardVideoAd(Activity activity, Map<String, Object> extra, IXzRewardVideoAdListener listener) {

        JkLogUtils.d("透传数据====="+extra);
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            if (mPreloadRewardAdData != null && extra != null) {
                mPreloadRewardAdData.getTarget().putAll(extra);
            }
            switch (mCurrentPreloadRewardVideoAdType) {
                case "pangle":
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        showPreloadCsjSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        showPreloadBdSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "tencent":
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        showPreloadGdtSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        showPreloadKsSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                        }
                    }
                    break;
                case "stt":
                    showPreloadSttSdkRewardVideo(activity, mPreloadRewardAdData, listener);
                    break;
                default:
                    if (listener != null) {
                        listener.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                    }
                    break;
            }

            // As in the other overload, cleared whatever the outcome of the switch.
            mCurrentPreloadRewardVideoAdType = "";
        } else {
            if (listener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", true, null, 0L, "union_sdk_init_error", error.toString());
                listener.onAdError(error.toString());
            }
        }
    }

    /******************************** private method ********************************/

    private void loadRewardSdk() {
        // The list counts as exhausted when the config or its list is missing, or the index has
        // run off the end. Example: with three sources, loadAdIndex 3 is exhausted. The exhausted
        // branch sends one summary report and one onAdError. Otherwise a single source is
        // dispatched, and any further step arrives through a provider callback or reloadSdkAd.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            JkLogUtils.d("广告数组请求完成,没有请求到激励视频广告");
            XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到激励视频广告]");
            if (mAdConfig != null) {
                // With no sources there is no per-request log to attach, so only the error text is
                // reported.
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_location_failed", error.toString());
                } else {
                    // The whole request log is reported against the first source. A target hash
                    // code of 0 is treated as no target, and the config's target is attached so
                    // the key matches the one the start and failed entries used after their
                    // sources got the same target.
                    AdSourceBean.SourceInfoListBean firstSource = mAdConfig.getAdLists().get(0);
                    if (firstSource.getTarget().hashCode() == 0) {
                        firstSource.setTarget(mAdConfig.getTarget());
                    }
                    // Example: a target hashing to 12345 gives the key "12345". That key is
                    // removed after the report, so the next request's log does not start with
                    // these entries.
                    String adReqKey = "" + firstSource.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + firstSource.getCodeId(), "ad_request_location_failed", "", "sdk_rewarded_video", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, firstSource, 0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, null, 0L, "ad_request_location_failed", error.toString());
            }

            // Only this final outcome reaches the listener. Individual source failures go into the
            // request log instead of the callback.
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
        } else {
            AdSourceBean.SourceInfoListBean adData = mAdConfig.getAdLists().get(loadAdIndex);
            // A null entry stops the walk here with no callback and no move to the next source, so
            // the listener hears nothing for this request.
            if (adData == null) {
                return;
            }
            // Every source that is tried gets the config's target before that target's hash code
            // becomes the log key. All entries of one request therefore share one key.
            adData.setTarget(mAdConfig.getTarget());
            // Each platform case writes a start entry and loads only if its SDK is initialized.
            // Otherwise, and for any unknown platform string, reloadSdkAd is asked for the next
            // source with preload false. The "stt" case has no init check.
            switch (adData.getPlatformType()) {
                case "pangle":
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "pangle",
                                "REWARDED_VIDEO", "开始请求: ");
                        loadCsjSdkRewardVideo(adData);
                    } else {
                        JkLogUtils.d(adData.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "baidu",
                                "REWARDED_VIDEO", "开始请求: ");
                        loadBdSdkRewardVideo(adData);
                    } else {
                        JkLogUtils.d(adData.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                case "tencent":
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "tencent",
                                "REWARDED_VIDEO", "开始请求: ");
                        loadGdtSdkRewardVideo(adData);
                    } else {
                        JkLogUtils.d(adData.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "kuaishou",
                                "REWARDED_VIDEO", "开始请求: ");
                        loadKsSdkRewardVideo(adData);
                    } else {
                        JkLogUtils.d(adData.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", false);
                    }
                    break;
                case "stt":
                    addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "stt",
                            "REWARDED_VIDEO", "开始请求: ");
                    loadSttSdkRewardVideo(adData);
                    break;
                default:
                    JkLogUtils.d(adData.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", false);
                    break;
            }
        }
    }

    // 加载穿山甲
    private void loadCsjSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // A cleared, missing or finishing Activity ends the whole request with code 30000 instead
        // of moving to the next source, since every other platform's load method checks the same
        // Activity. Otherwise loadVideo picks the reward or full-screen call. mAdListener is
        // handed to the provider, while the callback below only writes and sends the request log
        // and never calls the listener on success.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError error = new XzAdError(30000, "请求广告失败: [穿山甲激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData, 0L, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
        } else {
            loadVideo(XzCsjAdProvider.get(), mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 穿山甲 激励视频 --> error: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(), "ad_request_failed", "pangle",
                            "REWARDED_VIDEO", errMsg);
                    // A failed source is logged under the shared key, and the walk continues
                    // through the one-argument reloadSdkAd. Skipped platforms use the two-argument
                    // form with false instead.
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    // The accumulated log for this request is reported with preload flag false and
                    // then removed by its key, so the next request starts with an empty log.
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(), "ad_request_success", "pangle",
                            "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                }
            });
        }
    }

    // 加载百度
    private void loadBdSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Same steps as the pangle load, with code 20000 and the baidu provider.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError error = new XzAdError(20000, "请求广告失败: [百度激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData, 0L, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
        } else {
            loadVideo(XzBdAdProvider.get(), mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 百度 激励视频 --> errMsg: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(), "ad_request_failed", "baidu",
                            "REWARDED_VIDEO", errMsg);
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(), "ad_request_success", "baidu",
                            "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                }
            });
        }
    }

    // 加载广点通
    private void loadGdtSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Same steps as the pangle load, with code 50000 and the tencent provider.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError error = new XzAdError(50000, "请求广告失败: [广点通激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData, 0L, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
        } else {
            loadVideo(XzGdtAdProvider.get(), mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 广点通 激励视频 --> error: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(), "ad_request_failed", "tencent",
                            "REWARDED_VIDEO", errMsg);
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(), "ad_request_success", "tencent",
                            "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                }
            });
        }
    }

    // 加载快手
    private void loadKsSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Same steps as the pangle load, with code 40000 and the kuaishou provider.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError error = new XzAdError(40000, "请求广告失败: [快手激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData, 0L, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
        } else {
            loadVideo(XzKsAdProvider.get(), mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 开始 激励视频 --> error: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(), "ad_request_failed", "kuaishou",
                            "REWARDED_VIDEO", errMsg);
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(), "ad_request_success", "kuaishou",
                            "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                }
            });
        }
    }

    // 加载stt
    private void loadSttSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Same steps as the pangle load, with code 60000. The "stt" case in loadRewardSdk reaches
        // here without any SDK init check.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError error = new XzAdError(60000, "请求广告失败: [stt激励视频:context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", false, adData, 0L, "ad_app_error", error.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(error.toString());
            }
        } else {
            loadVideo(XzSttAdProvider.get(), mActivity.get(), adData, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 stt 激励视频 --> error: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(), "ad_request_failed", "stt",
                            "REWARDED_VIDEO", errMsg);
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(), "ad_request_success", "stt",
                            "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", false, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                }
            });
        }
    }

    // 预加载
    private void preloadRewardSdk() {
        // Same walk as loadRewardSdk, over the same mAdConfig and loadAdIndex. The differences:
        // reports use preload flag true, the exhausted case ends in preloadFailed on
        // mPreloadAdListener, and skipped platforms call reloadSdkAd with true.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            JkLogUtils.d("广告数组请求完成,没有请求到预加载激励视频广告");
            XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到预加载激励视频广告]");
            if (mAdConfig != null) {
                // As in the load walk, an empty list has no log to attach, so only the error text
                // is reported.
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_location_failed", error.toString());
                } else {
                    // The summary log is keyed and reported against the first source exactly as in
                    // loadRewardSdk, only flagged as a preload.
                    AdSourceBean.SourceInfoListBean firstSource = mAdConfig.getAdLists().get(0);
                    if (firstSource.getTarget().hashCode() == 0) {
                        firstSource.setTarget(mAdConfig.getTarget());
                    }
                    String adReqKey = "" + firstSource.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + firstSource.getCodeId(), "ad_request_location_failed", "", "sdk_rewarded_video", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, firstSource, 0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_request_location_failed", error.toString());
            }

            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(error.toString());
            }
        } else {
            AdSourceBean.SourceInfoListBean adData = mAdConfig.getAdLists().get(loadAdIndex);
            // As in the load walk, a null entry ends the preload silently, with neither
            // preloadSuccess nor preloadFailed.
            if (adData == null) {
                return;
            }
            adData.setTarget(mAdConfig.getTarget());
            // Dispatch matches the load walk: each initialized platform logs a start entry and
            // preloads, and unknown or uninitialized platforms move on with preload true. "stt"
            // skips the init check here too.
            switch (adData.getPlatformType()) {
                case "pangle":
                    if (XzAdSdkManager.get().hasInitCsjSdk()) {
                        addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "pangle",
                                "REWARDED_VIDEO", "开始请求: ");
                        preloadCsjSdkRewardVideo(adData);
                    } else {
                        JkLogUtils.d(adData.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                case "baidu":
                    if (XzAdSdkManager.get().hasInitBdSdk()) {
                        addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "baidu",
                                "REWARDED_VIDEO", "开始请求: ");
                        preloadBdSdkRewardVideo(adData);
                    } else {
                        JkLogUtils.d(adData.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                case "tencent":
                    if (XzAdSdkManager.get().hasInitGdtSdk()) {
                        addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "tencent",
                                "REWARDED_VIDEO", "开始请求: ");
                        preloadGdtSdkRewardVideo(adData);
                    } else {
                        JkLogUtils.d(adData.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                case "kuaishou":
                    if (XzAdSdkManager.get().hasInitKsSdk()) {
                        addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "kuaishou",
                                "REWARDED_VIDEO", "开始请求: ");
                        preloadKsSdkRewardVideo(adData);
                    } else {
                        JkLogUtils.d(adData.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                        reloadSdkAd("REWARDED_VIDEO", true);
                    }
                    break;
                case "stt":
                    addReportLogToMap("" + adData.getTarget().hashCode(), adData.getCodeId(), "ad_request_start", "stt",
                            "REWARDED_VIDEO", "开始请求: ");
                    preloadSttSdkRewardVideo(adData);
                    break;
                default:
                    JkLogUtils.d(adData.getPlatformType() + "不支持预加载激励视频广告,开始请求下一个广告");
                    reloadSdkAd("REWARDED_VIDEO", true);
                    break;
            }
        }
    }

    // 预加载穿山甲
    private void preloadCsjSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Only the presence of the Context is checked; a plain Context has no finishing state like
        // an Activity. A missing Context ends the preload with code 30000. No listener is handed
        // to the provider, so the callback below is the only place the outcome reaches
        // mPreloadAdListener.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError error = new XzAdError(30000, "请求广告失败: [穿山甲预加载激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", error.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(error.toString());
            }
        } else {
            preloadVideo(XzCsjAdProvider.get(), mPreloadContext.get(), adData, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 预加载 穿山甲 激励视频 --> error: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(),
                            "ad_request_failed", "pangle", "REWARDED_VIDEO", errMsg);
                    // Passes true, matching the skip branches of preloadRewardSdk, so the preload
                    // walk continues rather than the normal-load one.
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    // The type and source are stored before the report and before preloadSuccess.
                    // A show call made from inside that callback therefore already finds them.
                    mCurrentPreloadRewardVideoAdType = "pangle";
                    mPreloadRewardAdData = adData;
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(),
                            "ad_request_success", "pangle", "REWARDED_VIDEO", "请求成功: ");
                    // The log is reported with preload flag true and then removed by its key.
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                    // 广告请求成功
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    // 预加载百度
    private void preloadBdSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Same steps as the pangle preload, with code 20000. On success the stored type becomes
        // "baidu".
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError error = new XzAdError(20000, "请求广告失败: [百度预加载激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", error.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(error.toString());
            }
        } else {
            preloadVideo(XzBdAdProvider.get(), mPreloadContext.get(), adData, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 预加载 百度 激励视频 --> errMsg: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(),
                            "ad_request_failed", "baidu", "REWARDED_VIDEO", errMsg);
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    mCurrentPreloadRewardVideoAdType = "baidu";
                    mPreloadRewardAdData = adData;
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(),
                            "ad_request_success", "baidu", "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                    // 广告请求成功
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    // 预加载广点通
    private void preloadGdtSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Same steps as the pangle preload, with code 50000. On success the stored type becomes
        // "tencent".
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError error = new XzAdError(50000, "请求广告失败: [广点通激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", error.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(error.toString());
            }
        } else {
            preloadVideo(XzGdtAdProvider.get(), mPreloadContext.get(), adData, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 预加载 广点通 激励视频 --> error: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(),
                            "ad_request_failed", "tencent", "REWARDED_VIDEO", errMsg);
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    mCurrentPreloadRewardVideoAdType = "tencent";
                    mPreloadRewardAdData = adData;
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(),
                            "ad_request_success", "tencent", "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                    // 广告请求成功
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    // 预加载快手
    private void preloadKsSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Same steps as the pangle preload, with code 40000. On success the stored type becomes
        // "kuaishou".
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError error = new XzAdError(40000, "请求广告失败: [快手激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", error.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(error.toString());
            }
        } else {
            preloadVideo(XzKsAdProvider.get(), mPreloadContext.get(), adData, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 预加载 快手 激励视频 --> error: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(),
                            "ad_request_failed", "kuaishou", "REWARDED_VIDEO", errMsg);
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 预加载 快手 激励视频 --> 成功");
                    mCurrentPreloadRewardVideoAdType = "kuaishou";
                    mPreloadRewardAdData = adData;
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(),
                            "ad_request_success", "kuaishou", "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                    // 广告请求成功
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    // 预加载stt
    private void preloadSttSdkRewardVideo(AdSourceBean.SourceInfoListBean adData) {
        // Same steps as the pangle preload, with code 60000. On success the stored type becomes
        // "stt", the one show case with no SDK init check.
        if (mPreloadContext == null || mPreloadContext.get() == null) {
            XzAdError error = new XzAdError(60000, "请求广告失败: [stt激励视频:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, adData, 0L, "ad_app_error", error.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(error.toString());
            }
        } else {
            preloadVideo(XzSttAdProvider.get(), mPreloadContext.get(), adData, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 预加载 stt 激励视频 --> error: " + errMsg);
                    addReportLogToMap("" + adData.getTarget().hashCode(), "" + adData.getCodeId(),
                            "ad_request_failed", "stt", "REWARDED_VIDEO", errMsg);
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    mCurrentPreloadRewardVideoAdType = "stt";
                    mPreloadRewardAdData = adData;
                    String adReqKey = "" + adData.getTarget().hashCode();
                    addReportLogToMap(adReqKey, "" + adData.getCodeId(),
                            "ad_request_success", "stt", "REWARDED_VIDEO", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("REWARDED_VIDEO", true, adData, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adReqKey);
                    // 广告请求成功
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    private void showPreloadCsjSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener listener) {
        // Reported with preload flag true and no source. The error text is "Activity = null" even
        // when the Activity exists but is finishing. In that case the stored preload type has
        // still been cleared by the caller.
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        } else {
            showPreloadVideo(XzCsjAdProvider.get(), activity, adData, listener);
        }
    }

    private void showPreloadBdSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener listener) {
        // Same guard as the pangle show, then the baidu provider's preload show call.
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        } else {
            showPreloadVideo(XzBdAdProvider.get(), activity, adData, listener);
        }
    }

    private void showPreloadGdtSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener listener) {
        // Same guard as the pangle show, then the tencent provider's preload show call.
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        } else {
            showPreloadVideo(XzGdtAdProvider.get(), activity, adData, listener);
        }
    }

    private void showPreloadKsSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener listener) {
        // Same guard as the pangle show, then the kuaishou provider's preload show call.
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        } else {
            showPreloadVideo(XzKsAdProvider.get(), activity, adData, listener);
        }
    }

    private void showPreloadSttSdkRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener listener) {
        // Same guard as the pangle show, then the stt provider's preload show call.
        if (activity == null || activity.isFinishing()) {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_rewarded_video", true, null, 0L, "ad_app_error", "Activity = null");
            if (listener != null) {
                listener.onAdError("Activity = null");
            }
        } else {
            showPreloadVideo(XzSttAdProvider.get(), activity,adData,listener);
        }
    }

    /**
     * Full-screen video walks the same waterfall through the providers' full-screen calls; the
     * flags say which kind the current load and the current preload are.
     */
    private void loadVideo(IXzAdProvider provider, Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener listener, XzAdRequestCallback callback) {
        if (mFullScreen) {
            provider.loadFullScreenVideoAd(activity, adData, listener, callback);
        } else {
            provider.loadRewardVideoAd(activity, adData, listener, callback);
        }
    }

    /**
     * Reads mPreloadFullScreen, so the preload kind is kept apart from mFullScreen, which normal
     * loads set.
     */
    private void preloadVideo(IXzAdProvider provider, Context context, AdSourceBean.SourceInfoListBean adData, XzAdRequestCallback callback) {
        if (mPreloadFullScreen) {
            provider.preloadFullScreenVideoAd(context, adData, callback);
        } else {
            provider.preloadRewardVideoAd(context, adData, callback);
        }
    }

    /**
     * Uses the flag from the most recent startPreloadVideoAd. If another preload starts before
     * this show, that newer preload decides which show call runs, even though the source comes
     * from the last successful one.
     */
    private void showPreloadVideo(IXzAdProvider provider, Activity activity, AdSourceBean.SourceInfoListBean adData, IXzRewardVideoAdListener listener) {
        if (mPreloadFullScreen) {
            provider.showPreloadFullScreenVideo(activity, adData, listener);
        } else {
            provider.showPreloadRewardVideo(activity, adData, listener);
        }
    }

    /******************************** use params ********************************/

    public boolean mFullScreen = false;
    /**
     * Set by each preload start. mFullScreen governs loadVideo, and this flag governs both
     * preloadVideo and showPreloadVideo.
     */
    public boolean mPreloadFullScreen = false;

    /**
     * Held weakly, so a pending preload does not keep the Context alive. The preload methods treat
     * a cleared reference the same as a missing one.
     */
    public WeakReference<Context> mPreloadContext = null;
    /**
     * Source of the last successful preload, passed to the provider at show time. This class never
     * clears it, while the type string below is reset after each show attempt.
     */
    public AdSourceBean.SourceInfoListBean mPreloadRewardAdData = null;
    /**
     * Listener of the latest normal load. Each start call replaces it, so errors this class raises
     * for an earlier, still-running load go to the newer listener.
     */
    public IXzRewardVideoAdListener mAdListener = null;
    /**
     * Listener of the latest preload. It receives preloadSuccess or preloadFailed from the preload
     * walk and from the config request failure.
     */
    public IXzPreloadRewardVideoResultListener mPreloadAdListener = null;

    /**
     * Static and initially "", which matches no case in the show switch. Only a preload
     * requestSuccess sets it, and each show attempt that passes the union SDK check resets it to
     * "".
     */
    public static String mCurrentPreloadRewardVideoAdType = "";
}
