/*
 * Routes every ad load through one gate. Each public load method tags the call with an ad-type
 * code and hands an AdLoadRequest to init. init refetches the server config when the stored config
 * date is not today, starts the platform SDKs once, and checks the location's rate, daily and
 * hourly caps and minimum interval; only then does handleRequest fill the setting model and call
 * the matching helper. A successful fetch writes preferences and the database, swaps the shared
 * static location map and re-posts the waiting request as message 256 on a main-looper handler,
 * which also runs the 150-second refresh and retry loops. setHostUrl must run before initSdk.
 */
package com.zenreren.adsdk.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.ads.cfg.GDTAD;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;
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
import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.XzInitBaseInfoEngine;
import com.zenreren.adsdk.core.XzSdkCore;
import com.zenreren.adsdk.core.ad.XzBannerAdHelper;
import com.zenreren.adsdk.core.ad.XzContentPageAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedDrawAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedNativeAdHelper;
import com.zenreren.adsdk.core.ad.XzInteractionAdHelper;
import com.zenreren.adsdk.core.ad.XzNativeCpuAdHelper;
import com.zenreren.adsdk.core.ad.XzRewardVideoAdHelper;
import com.zenreren.adsdk.core.ad.XzSplashAdHelper;
import com.zenreren.adsdk.core.appinfo.XzUnionSdkInfo;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.db.AdInfo;
import com.zenreren.adsdk.db.AdPlatform;
import com.zenreren.adsdk.db.AdRecord;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.net.XUtilsHttpProcessor;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.utils.ActionMessage;
import com.zenreren.adsdk.utils.AdLoadRequest;
import com.zenreren.adsdk.utils.BackgroundAppManager;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.Constants;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAppUtils;
import com.zenreren.adsdk.utils.XzSharedPreUtils;
import com.zenreren.sdk.api.ADSDK;
import com.zenreren.sdk.api.SdkConfig;

import app.ads.h_2;
import app.ads.m0;
import app.ads.u0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Central implementation of XzSdkCore. Each load call is wrapped in an AdLoadRequest, checked against
 * per-location limits, and routed to the helper for its ad type. The SDK config is cached in
 * memory, in preferences and in the database.
 */
public final class XzSdkCoreImpl implements XzSdkCore {
    /**
     * Common request parameters come from this object. initSdk sets it from the caller, and
     * initBaseInfo rebuilds it from stored preferences when it is still null, so getReqCommonInfo
     * needs one of the two to have run first.
     */
    public XzBaseInfo xzBaseInfo;

    /**
     * Start-up state for the platform SDKs. initUnionSdkResult is set once initUnionSdk finishes
     * without a throwable, which lets init skip rebuilding the platform list from the database.
     * Each per-platform flag stops its SDK from being started twice. All five are cleared together
     * when the stored config date is no longer today, so the next fetch repeats every platform
     * start-up.
     */
    public boolean initUnionSdkResult = false;
    public boolean hasInitKsSdk = false;
    public boolean hasInitBdSdk = false;
    public boolean hasInitCsjSdk = false;
    public boolean hasInitGdtSdk = false;

    public boolean isDebugEnv = false;
    /**
     * Read by initUnionSdk when it builds the SDK configs, so it must be set through openLog
     * before the platforms start for them to pick it up.
     */
    public boolean isOpenLog = false;
    /**
     * Cached identity values. Each getter falls back from the field to preferences (and, for app
     * code and channel, to manifest meta-data) and keeps what it finds here. destroy blanks them,
     * so the next read goes back through the fallbacks.
     */
    public String mAppCode;
    public String mChannel;
    public String mUserId;
    /**
     * Starts empty, so getHostUrl falls back to the stored URL and then to Constants.HOST.
     * initSdk, however, checks this field itself and throws while it is empty, so only an earlier
     * setHostUrl call in this process satisfies that check.
     */
    public String mHostUrl = "";
    public Application mApplication;
    /**
     * Maps each location code to its server-side settings from the last successful fetch. It is
     * static, so every instance shares it, and volatile because initSuccess replaces the whole
     * reference instead of editing entries. isShouldShowAd trusts it only with at least 5 entries;
     * handleRequest reads sub-styles from it and falls back to the database when a code is absent.
     */
    public static volatile ConcurrentHashMap<String, BaseInfoResponse.LocationInfoListBean> locationInfoListBeanMap = new ConcurrentHashMap<>();

    /**
     * 处理广告请求以及定时更新Sdk配置信息
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message codes: 256 carries an AdLoadRequest to gate and dispatch, 258 is the
            // background refresh check, and 259 is the unconditional refetch posted after a failed
            // fetch. All run on the main looper, so requests arriving this way are checked and
            // dispatched on the main thread.
            switch (msg.what) {
                case 256:
                    AdLoadRequest request = (AdLoadRequest) msg.obj;
                    // Same gate as the tail of init. A setting model already marked as judged
                    // skips the limit checks; otherwise a rejected location ends the request here,
                    // and isShouldShowAd has already told the listener why.
                    if (request.adSettingModel.isAlreadyJudgeShow()) {
                        handleRequest(request);
                    } else {
                        if (isShouldShowAd(request.adLocationCode, request.iXzAdListener)) {
                            handleRequest(request);
                        }
                    }
                    break;
                case 258:
                    // Defaulting to today means a device that never stored a config date is not
                    // treated as a new day. Only a different stored day clears the init flags and
                    // refetches. On the same day a refetch happens only when the stored cache
                    // window has passed.
                    long lastUpdateDate = XzSharedPreUtils.getPreferenceLong("sp_sdk_baseinfo_update_date", CommonUtils.getToday());
                    if (lastUpdateDate != CommonUtils.getToday()) {
                        initUnionSdkResult = false;
                        hasInitKsSdk = false;
                        hasInitBdSdk = false;
                        hasInitCsjSdk = false;
                        hasInitGdtSdk = false;
                        initBaseInfo(null);
                    } else {
                        if (CommonUtils.isBaseInfoExpiredByMinute(XzSharedPreUtils.getPreferenceLong("sp_sdk_last_update_time", System.currentTimeMillis()), XzSharedPreUtils.getPreferenceInteger("sp_sdk_cache_time", 0))) {
                            initBaseInfo(null);
                        }
                    }
                    // Rescheduling here keeps the check running every 150000 ms (2.5 minutes)
                    // while the app stays in the background. onBecameForeground removes the
                    // pending 258 and ends the chain.
                    sendEmptyMessageDelayed(258, 150000L);
                    break;
                case 259:
                    // Each 259 run posts the next one 150 seconds later, so once a failed fetch
                    // starts this chain it keeps refetching at that period. initFailed removes any
                    // pending 259 before posting its own, so failures reported there leave a
                    // single pending 259.
                    initBaseInfo(null);
                    sendEmptyMessageDelayed(259, 150000L);
                    break;
            }
        }
    };

    /**
     * These return the last values written by initSdk or setHostUrl; an empty string means nothing
     * was stored.
     */
    private String getSpAppCode() {
        return XzSharedPreUtils.getPreferenceString("sp_app_sys_name_key", "");
    }

    private String getSpChannel() {
        return XzSharedPreUtils.getPreferenceString("sp_app_channel_key", "");
    }

    private String getSpUserId() {
        return XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", "");
    }

    private String getSpHostUrl() {
        return XzSharedPreUtils.getPreferenceString("sp_sdk_host_url_key", "");
    }

    /**
     * Runs its checks in order: the location exists and is enabled, the rate draw, the daily cap,
     * the hourly cap, then the minimum gap since the last show. The first failing check logs,
     * passes its reason to onAdControlError when a listener is given, and returns false. True
     * means every check passed. It is synchronized on this instance, the same monitor initBaseInfo
     * uses.
     */
    private synchronized boolean isShouldShowAd(String adLocationCode, IXzAdListener iXzAdListener) {
        /**
         * 判断广告位是否可用
         */

        AdInfo adInfo = null;

        // Fewer than 5 cached locations counts as "not loaded yet", so the check falls back to the
        // enabled rows stored in the database.
        if (locationInfoListBeanMap == null || locationInfoListBeanMap.isEmpty() || locationInfoListBeanMap.size() < 5) {
            // The database map holds only enabled rows. A code that is disabled or unknown there
            // leaves adInfo null and is reported as not found below.
            Map<String, AdInfo> map = DatabaseUtils.getEnableAdInfoMap(getApplication());
            if (map.containsKey(adLocationCode)) {
                adInfo = map.get(adLocationCode);
            }
        } else {
            try {
                // For a code missing from the map, locationInfo is null and the next line throws,
                // so the empty catch leaves adInfo null. Rows built here are always marked
                // enabled, because presence in the fetched map is what counts as enabled.
                BaseInfoResponse.LocationInfoListBean locationInfo = locationInfoListBeanMap.get(adLocationCode);

                AdInfo adInfoTemp = new AdInfo();
                adInfoTemp.setAdLocationCode(locationInfo.getAdLocationCode());
                adInfoTemp.setAd_enable(true);
                adInfoTemp.setShowUpperDayLimit(locationInfo.getShowUpperDayLimit());
                adInfoTemp.setShowUpperHourLimit(locationInfo.getShowUpperHourLimit());
                adInfoTemp.setRate(locationInfo.getRate());
                adInfoTemp.setIntervalTime(locationInfo.getIntervalTime());
                adInfo = adInfoTemp;
            } catch (Exception e) {

            }

            // Once the in-memory map is trusted, any location code missing from it is reported as
            // disabled. This happens before the null check below, so such codes never reach the
            // "not found" path; a null code (the map takes no null key) goes on to it.
            if (adLocationCode != null && !locationInfoListBeanMap.containsKey(adLocationCode)) {
                JkLogUtils.e(adLocationCode + " 该广告位已停用 " + locationInfoListBeanMap.containsKey(adLocationCode) + " " + locationInfoListBeanMap.size());
                if (iXzAdListener != null) {
                    iXzAdListener.onAdControlError("该广告位已停用");
                }
                return false;
            }
        }

        if (adInfo == null) {
            JkLogUtils.e(adLocationCode + " 该广告位未找到");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位未找到");
            }
            return false;
        }


        // 判断 是否开启本次广告展示概率
        if (!CommonUtils.isHit(adInfo.getRate())) {
            JkLogUtils.e(adLocationCode + "该广告位暂时不可用");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位暂时不可用");
            }
            return false;
        }

        /**
         * 获取广告位上次展示记录，并判断与上次展示时间点是否超过间隔时间及次数限制
         */
        AdRecord adRecord = DatabaseUtils.getAdRecord(getApplication(), adLocationCode);
        // The record carries per-location counters: today's show count, an hourly count with the
        // hour of day it belongs to, and the last show time in milliseconds. The checks below
        // compare them with the limits in adInfo.
        JkLogUtils.e(adRecord.toString());

        int hourShowCount = adRecord.getHourShowCount();
        // The test is >=, so a limit of 10 allows a show while the day count is 0 to 9 and rejects
        // from the tenth recorded show on. A limit of 0 rejects every request.
        if (adRecord.getDayShowCount() >= adInfo.getShowUpperDayLimit()) {
            JkLogUtils.e(adLocationCode + "该广告位今日已达展示上限");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位今日已达展示上限");
            }
            return false;
        }
        int hourOfDay = adRecord.getHourOfDay();
        // The hourly count applies only when it was recorded in the current hour of the day. With
        // a limit of 5, a record holding 5 shows at hour 9 blocks a request at 9:40 but not at
        // 10:05, because the hour no longer matches.
        if (hourShowCount >= adInfo.getShowUpperHourLimit() && hourOfDay == CommonUtils.getHourOfDay()) {
            JkLogUtils.e(adLocationCode + "该广告位本小时已达展示上限");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位本小时已达展示上限");
            }
            return false;
        }
        // diff is whole seconds since the last show, cut down by integer division. Example: with
        // an interval of 30 and a last show 12.7 s ago, diff is 12, so the request is rejected
        // with 18 seconds remaining. At 30.0 s diff equals the interval and the check passes. A
        // lastShowTime of 0 gives a very large diff and never blocks.
        long diff = (System.currentTimeMillis() - adRecord.getLastShowTime()) / 1000;
        long intervalTime = adInfo.getIntervalTime();
        if (diff < intervalTime) {
            String lastShowTime = CommonUtils.convertTimestampToDate(adRecord.getLastShowTime());
            String nowTime = CommonUtils.convertTimestampToDate(System.currentTimeMillis());
            long remainSecond = intervalTime - diff;
            JkLogUtils.e(adLocationCode + "该广告位与前次展示时间过短 上次展示时间：" + lastShowTime + " 现在时间：" + nowTime + " 还剩" + remainSecond + "秒");
            if (iXzAdListener != null) {
                iXzAdListener.onAdControlError("该广告位与前次展示时间过短 上次展示时间："
                        + CommonUtils.convertTimestampToDate(adRecord.getLastShowTime())
                        + " 现在时间："
                        + CommonUtils.convertTimestampToDate(System.currentTimeMillis())
                        + " 还剩" + remainSecond + "秒");
            }
            return false;
        }
        return true;
    }


    /**
     * 控制SDK是否为调试阶段
     *
     * @return boolean
     */
    @Deprecated
    public boolean getIsDebugEnv() {
        return isDebugEnv;
    }

    /**
     * 控制SDK是否打印日志
     */
    @Override
    public void openLog(Boolean flag) {
        // Stores the flag that initUnionSdk later passes into the SDK configs it builds, and
        // switches this SDK's own logger right away.
        isOpenLog = flag;
        JkLogUtils.init(isOpenLog);
    }

    /**
     * 获取当前集成广告视频SDK版本号
     *
     * @return int
     */
    @Override
    public int getXzAdSdkVersionCode() {
        return 230;
    }

    @Override
    public void destroy() {
        // Clears only the identity fields and the application reference. The host URL, init flags,
        // base info, location map and any pending handler messages stay. Afterwards getApplication
        // falls back to XzAppUtils, and the identity getters reload from preferences.
        mAppCode = "";
        mChannel = "";
        mUserId = "";
        mApplication = null;
    }

    /**
     * 初始化SDK
     *
     * @param app        宿主应用程序对象
     * @param baseInfo   商家以及用户基本信息
     */
    @Override
    public void initSdk(Application app, XzBaseInfo baseInfo) {
        // Keeps the caller's base info, so getReqCommonInfo reports exactly these values and not
        // the copy that initBaseInfo would build from preferences.
        this.mApplication = app;
        this.mAppCode = baseInfo.getAppCode();
        this.mChannel = baseInfo.getChannel();
        this.mUserId = baseInfo.getUserId();
        this.xzBaseInfo = baseInfo;

        // xUtils is set up and the HTTP processor is replaced before any config fetch this method
        // can start further down.
        org.xutils.x.Ext.init(app);
        org.xutils.x.Ext.setDebug(false);
        /// 替换成工具类专属的请求 HTTP 组件实例
        XzHttpProcessor.get().setHttpProcessor(new XUtilsHttpProcessor(app));

        // An empty user id leaves any earlier stored id in place. App code and channel are written
        // every time, even when empty.
        if (!CommonUtils.isEmpty(mUserId)) {
            XzSharedPreUtils.setPreferenceString("sp_app_user_id_key", mUserId);
        }

        XzSharedPreUtils.setPreferenceString("sp_app_sys_name_key", mAppCode);
        XzSharedPreUtils.setPreferenceString("sp_app_channel_key", mChannel);
        XzSharedPreUtils.setPreferenceInteger("sp_app_vc_key", baseInfo.getVc());
        XzSharedPreUtils.setPreferenceString("sp_app_vn_key", baseInfo.getVn());

        // Register time, Android id and OAID are stored only when supplied (non-zero or
        // non-empty). A later call without them keeps the earlier values that initBaseInfo and
        // getReqCommonInfo read back.
        if (baseInfo.getRegisterTime() != 0) {
            XzSharedPreUtils.setPreferenceLong("sp_device_register_time_key", baseInfo.getRegisterTime());
        }

        if (!CommonUtils.isEmpty(baseInfo.getAndroidId())) {
            XzSharedPreUtils.setPreferenceString("sp_app_aid_key", baseInfo.getAndroidId());
        }

        if (!CommonUtils.isEmpty(baseInfo.getOaid())) {
            XzSharedPreUtils.setPreferenceString("sp_app_oaid_key", baseInfo.getOaid());
        }

        // The check comes after all preference writes, so a call that throws here has still stored
        // the identity values. It reads only the field, so setHostUrl must have run in this
        // process.
        if (CommonUtils.isEmpty(mHostUrl)) {
            throw new IllegalArgumentException("请先设置Host");
        }

        // With nothing stored, the last update time defaults to now and the cache time to 0. A
        // fetch with no waiting request starts here only when CommonUtils reports the config
        // expired; otherwise the first load reaches init, which refetches when the stored date is
        // not today.
        long lastUpdateTime = XzSharedPreUtils.getPreferenceLong("sp_sdk_last_update_time", System.currentTimeMillis());
        int cacheTime = XzSharedPreUtils.getPreferenceInteger("sp_sdk_cache_time", 0);
        if (CommonUtils.isBaseInfoExpiredByMinute(lastUpdateTime, cacheTime)) {
            initBaseInfo(null);
        }

        // 初始化后台定时更新SDK配置信息
        initBackgroundAppManager();
    }

    /**
     * Prefers the application passed to initSdk, and falls back to XzAppUtils before init or after
     * destroy.
     */
    public Application getApplication() {
        return mApplication == null ? XzAppUtils.getApplication() : mApplication;
    }

    /**
     * 设置主地址
     *
     * @param url 待设置的域名地址
     */
    @Override
    public void setHostUrl(@NonNull String url) {
        // Also stored in preferences, so getHostUrl can recover it after the field is cleared or
        // in a later process.
        mHostUrl = url;
        XzSharedPreUtils.setPreferenceString("sp_sdk_host_url_key", url);
    }

    /**
     * 获取主地址
     */
    public String getHostUrl() {
        // Resolution order is the field, then the stored URL, then Constants.HOST. Whatever is
        // found is kept in the field for later calls.
        if (CommonUtils.isEmpty(mHostUrl)) {
            mHostUrl = getSpHostUrl();
            if (CommonUtils.isEmpty(mHostUrl)) {
                mHostUrl = Constants.HOST;
            }
        }
        return mHostUrl;
    }


    /*****
     * 获取HTTP请求公共参数
     *
     */
    public Map<String, Object> getReqCommonInfo() {
        // A new map is built on each call because requestTime and secret change with every
        // request. xzBaseInfo must not be null here.
        Map<String, Object> commonInfo = new HashMap<>();
        // A register time of 0 means the caller gave none. The stored value is sent instead, and
        // it defaults to the current time when nothing is stored.
        if (xzBaseInfo.getRegisterTime() == 0) {
            commonInfo.put("registerTime", XzSharedPreUtils.getPreferenceLong("sp_device_register_time_key", System.currentTimeMillis()));
        } else {
            commonInfo.put("registerTime", xzBaseInfo.getRegisterTime()); //用户注册时间
        }
        commonInfo.put("channel", xzBaseInfo.getChannel()); //渠道 标识
        commonInfo.put("deVersion", xzBaseInfo.getDeVersion()); //应用程序外部版本号
        commonInfo.put("lv", xzBaseInfo.getLv()); //版本号
        commonInfo.put("appCode", xzBaseInfo.getAppCode()); //Appcode  标识商家
        commonInfo.put("userId", xzBaseInfo.getUserId()); //用户Id 标识用户唯一
        commonInfo.put("vc", xzBaseInfo.getVc()); //int 安卓版本号
        commonInfo.put("adSdk", xzBaseInfo.getAdSdk());//int 广告Sdk版本号
        commonInfo.put("vn", xzBaseInfo.getVn()); //versionName  外部版本标识
        commonInfo.put("model", xzBaseInfo.getModel()); //设备型号
        commonInfo.put("brand", xzBaseInfo.getBrand()); //手机品牌
        commonInfo.put("androidId", xzBaseInfo.getAndroidId());
        commonInfo.put("oaid", xzBaseInfo.getOaid());
        // The same currentTime goes into requestTime and into the secret, so both describe one
        // instant. The secret uses the register time, user id and app code exactly as they stand
        // in xzBaseInfo.
        long currentTime = System.currentTimeMillis();
        commonInfo.put("requestTime", currentTime);
        commonInfo.put("secret", CommonUtils.getSecret(xzBaseInfo.getRegisterTime(), xzBaseInfo.getUserId(), xzBaseInfo.getAppCode(), currentTime));
        // requestId is the value returned by the last successful fetch; it stays empty until one
        // has succeeded.
        commonInfo.put("requestId", XzSharedPreUtils.getPreferenceString("sp_request_id_key", ""));
        return commonInfo;
    }

    public String getAppCode() {
        // Falls back from the field to preferences and then to the XZ_APP_CODE manifest meta-data.
        // getChannel follows the same order with XZ_CHANNEL, while getUserId stops at preferences.
        if (CommonUtils.isEmpty(mAppCode)) {
            mAppCode = getSpAppCode();
            if (CommonUtils.isEmpty(mAppCode)) {
                mAppCode = CommonUtils.getAppMetaData(getApplication(), "XZ_APP_CODE");
            }
        }
        return mAppCode;
    }

    public String getChannel() {
        if (CommonUtils.isEmpty(mChannel)) {
            mChannel = getSpChannel();
            if (CommonUtils.isEmpty(mChannel)) {
                mChannel = CommonUtils.getAppMetaData(getApplication(), "XZ_CHANNEL");
            }
        }
        return mChannel;
    }

    public String getUserId() {
        if (CommonUtils.isEmpty(mUserId)) {
            mUserId = getSpUserId();
        }
        return mUserId;
    }

    /**
     * Registers a listener that starts the 258 refresh 150 seconds after the app goes to the
     * background and cancels it when the app returns to the foreground. Any exception here is
     * swallowed, so initSdk still completes, just without the background refresh.
     */
    private void initBackgroundAppManager() {
        try {
            BackgroundAppManager backgroundAppManager = BackgroundAppManager.init(getApplication());
            backgroundAppManager.addListener(new BackgroundAppManager.Listener() {
                @Override
                public void onBecameBackground() {
                    // Only the first 258 is posted here; after that the handler reschedules it
                    // every 150 seconds.
                    mHandler.sendEmptyMessageDelayed(258, 150000L);
                }

                @Override
                public void onBecameForeground() {
                    mHandler.removeMessages(258);
                }
            });
            // The guard keeps registerActivityLifecycleCallbacks, added in API 14, off older
            // releases. BackgroundAppManager relies on those callbacks to see transitions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getApplication().registerActivityLifecycleCallbacks(backgroundAppManager);
            }
        } catch (Exception e) {
        }
    }

    private void handleRequest(AdLoadRequest request) {
        // Dispatches on the adType code the public load methods pass to loadAds. Every case takes
        // the first sub-style from the in-memory location settings, or from the enabled database
        // row when the map lacks the code. It then attaches fresh common parameters and the
        // location code and calls the helper for that type. Cases that cast request.context need
        // an Activity, and an adType with no case does nothing.
        switch (request.adType) {
            case 1: //启动屏
                BaseInfoResponse.LocationInfoListBean locationInfo = locationInfoListBeanMap.get(request.adLocationCode);
                XzSplashAdSettingModel adSetting = (XzSplashAdSettingModel) request.adSettingModel;
                // The database row is read only when the location is absent from the fetched map,
                // for example when no fetch has succeeded in this process.
                if (locationInfo != null) {
                    adSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    adSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                // Common info is built here, not when the request was created, so a request that
                // waited for a fetch gets a current requestTime, secret and requestId.
                adSetting.setCommonInfo(getReqCommonInfo());
                adSetting.setAdLocationCode(request.adLocationCode);
                XzSplashAdHelper.get().startLoadSplashAd((Activity) request.context, adSetting, request.container, (IXzSplashAdListener) request.iXzAdListener);
                break;
            case 2: //Banner
                BaseInfoResponse.LocationInfoListBean locationInfo2 = locationInfoListBeanMap.get(request.adLocationCode);
                XzBannerAdSettingModel bannerAdSetting = (XzBannerAdSettingModel) request.adSettingModel;
                if (locationInfo2 != null) {
                    bannerAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo2.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    bannerAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                bannerAdSetting.setCommonInfo(getReqCommonInfo());
                bannerAdSetting.setAdLocationCode(request.adLocationCode);
                XzBannerAdHelper.get().startLoadBannerAd((Activity) request.context, bannerAdSetting, request.container, (IXzBannerAdListener) request.iXzAdListener);
                break;
            case 3: //插屏
                BaseInfoResponse.LocationInfoListBean locationInfo3 = locationInfoListBeanMap.get(request.adLocationCode);
                XzInteractionAdSettingModel interactionAdSetting = (XzInteractionAdSettingModel) request.adSettingModel;
                if (locationInfo3 != null) {
                    interactionAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo3.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    interactionAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                interactionAdSetting.setCommonInfo(getReqCommonInfo());
                interactionAdSetting.setAdLocationCode(request.adLocationCode);
                XzInteractionAdHelper.get().startLoadInteractionAd((Activity) request.context, interactionAdSetting, (IXzInterstitialAdListener) request.iXzAdListener);
                break;
            case 4: //插屏预加载
                BaseInfoResponse.LocationInfoListBean locationInfo4 = locationInfoListBeanMap.get(request.adLocationCode);
                XzInteractionAdSettingModel interactionAdSetting2 = (XzInteractionAdSettingModel) request.adSettingModel;
                if (locationInfo4 != null) {
                    interactionAdSetting2.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo4.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    interactionAdSetting2.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                interactionAdSetting2.setCommonInfo(getReqCommonInfo());
                // Preload cases 4, 7, 9 and 11 also set the preload flag and call the helper's
                // preload entry point with a result listener in place of a display listener.
                interactionAdSetting2.setPreloadAd(true);
                interactionAdSetting2.setAdLocationCode(request.adLocationCode);
                XzInteractionAdHelper.get().startPreloadInteractionAd(request.context, interactionAdSetting2, (IXzPreloadInteractionAdResultListener) request.iXzAdListener);
                break;
            case 5: //信息流
                BaseInfoResponse.LocationInfoListBean locationInfo5 = locationInfoListBeanMap.get(request.adLocationCode);
                XzFeedAdSettingModel feedAdSetting = (XzFeedAdSettingModel) request.adSettingModel;
                if (locationInfo5 != null) {
                    feedAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo5.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    feedAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                feedAdSetting.setCommonInfo(getReqCommonInfo());
                feedAdSetting.setAdLocationCode(request.adLocationCode);
                XzFeedNativeAdHelper.get().startLoadFeedNativeAd(request.context, feedAdSetting, request.container, (IXzFeedNativeAdListener) request.iXzAdListener);
                break;
            case 6: //信息流模板
                BaseInfoResponse.LocationInfoListBean locationInfo6 = locationInfoListBeanMap.get(request.adLocationCode);
                XzFeedAdSettingModel feedAdSetting2 = (XzFeedAdSettingModel) request.adSettingModel;
                if (locationInfo6 != null) {
                    feedAdSetting2.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo6.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    feedAdSetting2.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                feedAdSetting2.setCommonInfo(getReqCommonInfo());
                feedAdSetting2.setAdLocationCode(request.adLocationCode);
                XzFeedDrawAdHelper.get().startLoadFeedExpressAd((Activity) request.context, feedAdSetting2, request.container, (IXzFeedExpressAdListener) request.iXzAdListener);
                break;
            case 7: //信息流模板预加载
                BaseInfoResponse.LocationInfoListBean locationInfo7 = locationInfoListBeanMap.get(request.adLocationCode);
                XzFeedAdSettingModel feedAdSetting3 = (XzFeedAdSettingModel) request.adSettingModel;
                if (locationInfo7 != null) {
                    feedAdSetting3.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo7.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    feedAdSetting3.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                feedAdSetting3.setCommonInfo(getReqCommonInfo());
                feedAdSetting3.setPreloadAd(true);
                feedAdSetting3.setAdLocationCode(request.adLocationCode);
                XzFeedDrawAdHelper.get().startPreloadFeedExpressAd(request.context, feedAdSetting3, (IXzPreloadFeedExpressAdResultListener) request.iXzAdListener);
                break;
            case 8: //激励视频
                BaseInfoResponse.LocationInfoListBean locationInfo8 = locationInfoListBeanMap.get(request.adLocationCode);
                // Cases 8 to 14 and 16 build a new setting model instead of casting
                // request.adSettingModel. Only the sub-style, common info and location code reach
                // the helper; no other field the caller set on its own model is passed on.
                XzRewardVideoAdSettingModel rewardVideoAdSetting = new XzRewardVideoAdSettingModel();
                if (locationInfo8 != null) {
                    rewardVideoAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo8.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    rewardVideoAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                rewardVideoAdSetting.setCommonInfo(getReqCommonInfo());
                rewardVideoAdSetting.setAdLocationCode(request.adLocationCode);
                XzRewardVideoAdHelper.get().startLoadRewardVideoAd((Activity) request.context, rewardVideoAdSetting, (IXzRewardVideoAdListener) request.iXzAdListener);
                break;
            case 9: //激励视频预加载
                BaseInfoResponse.LocationInfoListBean locationInfo9 = locationInfoListBeanMap.get(request.adLocationCode);
                XzRewardVideoAdSettingModel rewardVideoAdSetting2 = new XzRewardVideoAdSettingModel();
                if (locationInfo9 != null) {
                    rewardVideoAdSetting2.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo9.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    rewardVideoAdSetting2.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                rewardVideoAdSetting2.setCommonInfo(getReqCommonInfo());
                rewardVideoAdSetting2.setAdLocationCode(request.adLocationCode);
                rewardVideoAdSetting2.setPreloadAd(true);
                XzRewardVideoAdHelper.get().startPreloadRewardVideoAd(request.context, rewardVideoAdSetting2, (IXzPreloadRewardVideoResultListener) request.iXzAdListener);
                break;
            case 10: //全屏视频
                BaseInfoResponse.LocationInfoListBean locationInfo10 = locationInfoListBeanMap.get(request.adLocationCode);
                XzRewardVideoAdSettingModel fullScreenVideoSetting = new XzRewardVideoAdSettingModel();
                if (locationInfo10 != null) {
                    fullScreenVideoSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo10.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    fullScreenVideoSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                fullScreenVideoSetting.setCommonInfo(getReqCommonInfo());
                fullScreenVideoSetting.setAdLocationCode(request.adLocationCode);
                XzRewardVideoAdHelper.get().startLoadFullScreenVideoAd((Activity) request.context, fullScreenVideoSetting, (IXzRewardVideoAdListener) request.iXzAdListener);
                break;
            case 11: //全屏视频预加载
                BaseInfoResponse.LocationInfoListBean locationInfo11 = locationInfoListBeanMap.get(request.adLocationCode);
                XzRewardVideoAdSettingModel fullScreenVideoSetting2 = new XzRewardVideoAdSettingModel();
                if (locationInfo11 != null) {
                    fullScreenVideoSetting2.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo11.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    fullScreenVideoSetting2.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                fullScreenVideoSetting2.setCommonInfo(getReqCommonInfo());
                fullScreenVideoSetting2.setAdLocationCode(request.adLocationCode);
                fullScreenVideoSetting2.setPreloadAd(true);
                XzRewardVideoAdHelper.get().startPreloadFullScreenVideoAd(request.context, fullScreenVideoSetting2, (IXzPreloadRewardVideoResultListener) request.iXzAdListener);
                break;
            case 12: //百度信息流&内容页
                BaseInfoResponse.LocationInfoListBean locationInfo12 = locationInfoListBeanMap.get(request.adLocationCode);
                XzCpuAdSettingModel cpuAdSetting = new XzCpuAdSettingModel();
                if (locationInfo12 != null) {
                    cpuAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo12.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    cpuAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                cpuAdSetting.setCommonInfo(getReqCommonInfo());
                cpuAdSetting.setAdLocationCode(request.adLocationCode);
                XzNativeCpuAdHelper.get().startLoadExpressCpuAd((Activity) request.context, cpuAdSetting, request.container, (IXzFeedExpressAdListener) request.iXzAdListener);
                break;
            case 13: //快手内容页
                BaseInfoResponse.LocationInfoListBean locationInfo13 = locationInfoListBeanMap.get(request.adLocationCode);
                XzContentPageAdSettingModel contentPageAdSetting = new XzContentPageAdSettingModel();
                if (locationInfo13 != null) {
                    contentPageAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo13.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    contentPageAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                contentPageAdSetting.setCommonInfo(getReqCommonInfo());
                contentPageAdSetting.setAdLocationCode(request.adLocationCode);
                // The content-page case uses no context or container; loadVideoContentPageMix
                // passes null for both.
                XzContentPageAdHelper.get().startLoadContentPageAd(contentPageAdSetting, (IXzKsContentPageAdListener) request.iXzAdListener);
                break;
            case 14: //百度自渲染内容
                BaseInfoResponse.LocationInfoListBean locationInfo14 = locationInfoListBeanMap.get(request.adLocationCode);
                XzCpuAdSettingModel cpuAdSetting3 = new XzCpuAdSettingModel();
                if (locationInfo14 != null) {
                    cpuAdSetting3.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo14.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    cpuAdSetting3.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                cpuAdSetting3.setCommonInfo(getReqCommonInfo());
                cpuAdSetting3.setAdLocationCode(request.adLocationCode);
                XzNativeCpuAdHelper.get().startLoadNativeCpuAd((Activity) request.context, cpuAdSetting3, (IXzFeedNativeAdListener) request.iXzAdListener);
                break;
            case 15: //信息流混合
                BaseInfoResponse.LocationInfoListBean locationInfo15 = locationInfoListBeanMap.get(request.adLocationCode);
                // Case 15 reuses the caller's feed model and the same express-feed entry point as
                // case 6; only the adType code differs.
                XzFeedAdSettingModel feedMixAdSetting = (XzFeedAdSettingModel) request.adSettingModel;
                if (locationInfo15 != null) {
                    feedMixAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo15.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    feedMixAdSetting.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                feedMixAdSetting.setCommonInfo(getReqCommonInfo());
                feedMixAdSetting.setAdLocationCode(request.adLocationCode);
                XzFeedDrawAdHelper.get().startLoadFeedExpressAd((Activity) request.context, feedMixAdSetting, request.container, (IXzFeedExpressAdListener) request.iXzAdListener);
                break;
            case 16://百度模板视频内容
                BaseInfoResponse.LocationInfoListBean locationInfo16 = locationInfoListBeanMap.get(request.adLocationCode);
                XzCpuAdSettingModel cpuAdSetting4 = new XzCpuAdSettingModel();
                if (locationInfo16 != null) {
                    cpuAdSetting4.setSubStyle(CommonUtils.getFirstSubStyle(locationInfo16.getSubStyleList()));
                } else {
                    AdInfo adInfo = DatabaseUtils.getEnableAdInfoViaLocationCode(getApplication(), request.adLocationCode);
                    cpuAdSetting4.setSubStyle(CommonUtils.getFirstSubStyle(adInfo.getSubStyleList()));
                }
                cpuAdSetting4.setCommonInfo(getReqCommonInfo());
                cpuAdSetting4.setAdLocationCode(request.adLocationCode);
                XzNativeCpuAdHelper.get().startLoadExpressCpuVideoAd((Activity) request.context, cpuAdSetting4, request.container, (IXzFeedExpressAdListener) request.iXzAdListener);
                break;
        }
    }

    private void init(AdLoadRequest request) {
        /**
         * 判断本地日期是否与上次更新SDK配置日期相同
         */
        long lastUpdateDate = XzSharedPreUtils.getPreferenceLong("sp_sdk_baseinfo_update_date", CommonUtils.getToday());
        // Example: a date stored on an earlier day differs from getToday(), so every platform flag
        // is cleared and the config is refetched with this request attached. The request then
        // continues only through message 256, which the fetch callback posts on success or
        // failure.
        if (lastUpdateDate != CommonUtils.getToday()) {
            initUnionSdkResult = false;
            hasInitKsSdk = false;
            hasInitBdSdk = false;
            hasInitCsjSdk = false;
            hasInitGdtSdk = false;
            initBaseInfo(request);
            return;
        }

        try {
            // On the same day, when the platforms have not started in this process, their ids are
            // rebuilt from the enabled platform rows saved by an earlier fetch. No fetch is needed
            // here before loading.
            Map<String, AdPlatform> mapAdPlatform = DatabaseUtils.getAdPlatformsEnableMap(getApplication());
            if (mapAdPlatform.size() != 0 && !initUnionSdkResult) {
                XzUnionSdkInfo.Builder unionSdkInfoBuilder = new XzUnionSdkInfo.Builder();
                // Only the four platform keys listed are used; rows under any other key are logged
                // and skipped.
                for (String key : mapAdPlatform.keySet()) {
                    AdPlatform adPlatform = mapAdPlatform.get(key);
                    JkLogUtils.e(adPlatform.toString());
                    switch (key) {
                        case "pangle":
                            unionSdkInfoBuilder.setTTSdkAppId(adPlatform.getAppId());
                            unionSdkInfoBuilder.setTTSdkAppName(adPlatform.getAppName());
                            break;
                        case "baidu":
                            unionSdkInfoBuilder.setBDSdkAppId(adPlatform.getAppId());
                            unionSdkInfoBuilder.setBDSdkAppName(adPlatform.getAppName());
                            break;
                        case "kuaishou":
                            unionSdkInfoBuilder.setKSSdkAppId(adPlatform.getAppId());
                            unionSdkInfoBuilder.setKSSdkAppName(adPlatform.getAppName());
                            break;
                        case "tencent":
                            unionSdkInfoBuilder.setGDTSdkAppId(adPlatform.getAppId());
                            unionSdkInfoBuilder.setGDTSdkAppName(adPlatform.getAppName());
                            break;
                    }
                }
                // An exception from the database or while building the info is swallowed, so the
                // request still goes through the gate below.
                initUnionSdk(unionSdkInfoBuilder.build());
            }
        } catch (Exception e) {
        }


        // isAlreadyJudgeShow lets a caller that has already run the limit checks skip them.
        if (request.adSettingModel.isAlreadyJudgeShow()) {
            handleRequest(request);
        } else {
            if (isShouldShowAd(request.adLocationCode, request.iXzAdListener)) {
                handleRequest(request);
            }
        }
    }

    /**
     * Synchronized so only one fetch starts its callback setup at a time. The request is null for
     * periodic refreshes and non-null when a request waits on the result.
     */
    private synchronized void initBaseInfo(AdLoadRequest request) {
        /***
         * 获取广告SDK配置并且初始化平台SDK
         */
        if (xzBaseInfo == null) {
            // Reached when xzBaseInfo is still null, for example when initSdk has not run in this
            // process. The base info is rebuilt from stored preferences, with register time
            // defaulting to now and version code to 0.
            XzBaseInfo.Builder xzBaseInfoBuilder = new XzBaseInfo.Builder();
            xzBaseInfoBuilder.setAppCode(getAppCode());
            xzBaseInfoBuilder.setAdSDK(XzAdSdkManager.get().getXzAdSdkVersionCode());
            xzBaseInfoBuilder.setAndroidId(XzSharedPreUtils.getPreferenceString("sp_app_aid_key", ""));
            xzBaseInfoBuilder.setOaid(XzSharedPreUtils.getPreferenceString("sp_app_oaid_key", ""));
            xzBaseInfoBuilder.setChannel(getChannel());
            xzBaseInfoBuilder.setLv("V3");
            xzBaseInfoBuilder.setRegisterTime(XzSharedPreUtils.getPreferenceLong("sp_device_register_time_key", System.currentTimeMillis()));
            xzBaseInfoBuilder.setVc(XzSharedPreUtils.getPreferenceInteger("sp_app_vc_key", 0));
            xzBaseInfoBuilder.setUserId(XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", ""));
            xzBaseInfoBuilder.setVn(XzSharedPreUtils.getPreferenceString("sp_app_vn_key", ""));
            xzBaseInfo = xzBaseInfoBuilder.build();
        }
        // On failure a waiting request is still dispatched and a retry is scheduled. On success,
        // preferences, the database and the location map are refreshed before the request is
        // re-posted.
        XzInitBaseInfoEngine.getInstance().initBaseInfo(xzBaseInfo, new XzInitBaseInfoEngine.IXzInitCallback() {
            @Override
            public void initFailed(String errorMsg) {
                try {
                    if (request != null) {
                        // The waiting request is re-posted even though the fetch failed, so it is
                        // judged against whatever config is already in memory or the database. If
                        // none matches, isShouldShowAd reports it as not found.
                        mHandler.sendMessage(ActionMessage.obtain(256, request));

                        /***
                         * 失败后延时重新获取配置
                         */
                        mHandler.removeMessages(259);
                        // Removing first keeps a single pending 259; 150000 ms is 2.5 minutes.
                        mHandler.sendEmptyMessageDelayed(259, 150000L);

                        // The listener hears the fetch error now. The re-posted request runs later
                        // on the main looper and may report again.
                        if (request.iXzAdListener != null) {
                            request.iXzAdListener.onAdControlError(errorMsg);
                        }
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void initSuccess(BaseInfoResponse response) {
                try {
                    // The 258 check and initSdk use the cache time and last update time to decide
                    // whether the config has expired. The request id is sent with every later
                    // request.
                    XzSharedPreUtils.setPreferenceInteger("sp_sdk_cache_time", response.getCacheTime());
                    XzSharedPreUtils.setPreferenceLong("sp_sdk_last_update_time", System.currentTimeMillis());
                    XzSharedPreUtils.setPreferenceString("sp_request_id_key", response.getRequestId());

                    final XzUnionSdkInfo.Builder unionSdkInfoBuilder = new XzUnionSdkInfo.Builder();
                    List<BaseInfoResponse.PlatformListBean> platformListBeans = response.getPlatformList();
                    // Platforms are saved here so the same-day path in init can rebuild the
                    // platform ids from the database without refetching.
                    DatabaseUtils.saveOrUpdateAdPlatforms(getApplication(), platformListBeans);
                    for (BaseInfoResponse.PlatformListBean platformListBean : platformListBeans) {
                        switch (platformListBean.getPlatformType()) {
                            case "pangle":
                                unionSdkInfoBuilder.setTTSdkAppId(platformListBean.getAppId());
                                unionSdkInfoBuilder.setTTSdkAppName(platformListBean.getAppName());
                                break;
                            case "baidu":
                                unionSdkInfoBuilder.setBDSdkAppId(platformListBean.getAppId());
                                unionSdkInfoBuilder.setBDSdkAppName(platformListBean.getAppName());
                                break;
                            case "kuaishou":
                                unionSdkInfoBuilder.setKSSdkAppId(platformListBean.getAppId());
                                unionSdkInfoBuilder.setKSSdkAppName(platformListBean.getAppName());
                                break;
                            case "tencent":
                                unionSdkInfoBuilder.setGDTSdkAppId(platformListBean.getAppId());
                                unionSdkInfoBuilder.setGDTSdkAppName(platformListBean.getAppName());
                                break;
                        }
                    }

                    // 缓存本次配置更新日期
                    XzSharedPreUtils.setPreferenceLong("sp_sdk_baseinfo_update_date", CommonUtils.getToday());

                    // A new map is filled and then swapped in whole, so a reader never sees it
                    // empty or partly filled.
                    ConcurrentHashMap<String, BaseInfoResponse.LocationInfoListBean> locationMap = new ConcurrentHashMap<>();
                    List<BaseInfoResponse.LocationInfoListBean> locationInfos = response.getLocationInfoList();
                    for (BaseInfoResponse.LocationInfoListBean locationInfoListBean : locationInfos) {
                        locationMap.put(locationInfoListBean.getAdLocationCode(), locationInfoListBean);
                    }
                    // A list with fewer than 5 locations makes isShouldShowAd ignore this map and
                    // use the database instead.
                    locationInfoListBeanMap = locationMap;

                    // The database copy is written on a background thread and may land after the
                    // request below is handled. Until then the in-memory map, filled first,
                    // answers lookups.
                    DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseUtils.saveOrUpdateAdInfos(getApplication(), response.getLocationInfoList());
                        }
                    });

                    // 发送插件信息
                    mHandler.sendMessage(ActionMessage.obtain(257,
                            response.getAppInfo().getPlugin()));
                    // Platform start-up and the re-post run in the same main-thread runnable, with
                    // the re-post after initUnionSdk. A waiting request therefore reaches
                    // handleRequest only after the platform SDKs have been started.
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 初始化平台SDK
                            initUnionSdk(unionSdkInfoBuilder.build());
                            if (request != null) {
                                mHandler.sendMessage(ActionMessage.obtain(256, request));
                            }
                        }
                    });
                } catch (Throwable t) {
                    // With a null request (a periodic refresh), the inner catch absorbs the
                    // failure to reach a listener. The finally block schedules a 259 retry in
                    // every case.
                    try {
                        if (request.iXzAdListener != null) {
                            request.iXzAdListener.onAdControlError(t.getMessage());
                        }
                    } catch (Exception e) {
                    } finally {
                        /**
                         * 稍后继续尝试
                         */
                        mHandler.sendEmptyMessageDelayed(259, 150000L);
                    }
                }
            }
        });
    }

    /**
     * Takes platform ids either from the fetched config or from the saved platform rows. The own
     * SDK is initialised on every call. Each platform block runs only when its app id is non-empty
     * and its flag is still false, so a repeated call starts only the missing platforms. A
     * throwable in one block skips the rest and leaves initUnionSdkResult unset, so init tries
     * again on the next load.
     */
    private void initUnionSdk(@NonNull XzUnionSdkInfo unionSdkInfo) {
        try {
            /**
             * XZ SDK 初始化
             */
            String packageName = getApplication().getPackageName();
            // Uses the package name as the app name, along with the current log flag. A failure
            // here is swallowed on its own, so the platform SDKs below still start.
            ADSDK.init(getApplication(), new SdkConfig.Builder()
                    .setAppName(packageName)
                    .setOpenLog(isOpenLog)
                    .build());

        } catch (Throwable e) {
        }

        try {
            /**
             * 百度 SDK 初始化
             */
            if (!CommonUtils.isEmpty(unionSdkInfo.getBDSdkAppId()) && !hasInitBdSdk) {
                // Marked done only after the whole builder chain and the four setter calls return;
                // a throw partway through leaves hasInitBdSdk false.
                new h_2.a()
                        .a(unionSdkInfo.getBDSdkAppName())
                        .b(unionSdkInfo.getBDSdkAppId())
                        .a(getApplication()).a();
                u0.b(true);
                u0.e(true);
                u0.g(true);
                u0.i(true);

                hasInitBdSdk = true;
            }

            /**
             * 快手 SDK 初始化
             */
            if (!CommonUtils.isEmpty(unionSdkInfo.getKSSdkAppId()) && !hasInitKsSdk) {
                // The flag takes KsAdSDK.init's return value, so a false result lets a later
                // initUnionSdk call try again.
                hasInitKsSdk = KsAdSDK.init(getApplication(), new com.kwad.sdk.api.SdkConfig.Builder()
                        .appId(unionSdkInfo.getKSSdkAppId())
                        .appName(unionSdkInfo.getKSSdkAppName()) // 此处为快手分配的appid对应的应用名称
                        .showNotification(true)
                        .debug(isOpenLog)
                        .build());
            }
            /**
             * 腾讯 SDK 初始化
             */
            if (!CommonUtils.isEmpty(unionSdkInfo.getGDTSdkAppId()) && !hasInitGdtSdk) {
                // The flag is set right after these calls, without waiting for the InitListener
                // callback.
                GDTADManager.getInstance().initWith(getApplication(), unionSdkInfo.getGDTSdkAppId());
                GDTAD.initSDK(getApplication(), unionSdkInfo.getGDTSdkAppId(), new GDTAD.InitListener() {
                    @Override
                    public void onSuccess() {
                    }
                });
                MultiProcessFlag.setMultiProcess(true);
                hasInitGdtSdk = true;
            }

            /**
             * 穿山甲 SDK 初始化
             */
            if (!CommonUtils.isEmpty(unionSdkInfo.getTTSdkAppId()) && !hasInitCsjSdk) {

                TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                        .appName(unionSdkInfo.getTTSdkAppName())
                        .appId(unionSdkInfo.getTTSdkAppId())
                        .useTextureView(true)
                        .allowShowNotify(true)
                        .debug(false)
                        .directDownloadNetworkType(4, 5, 3)
                        .supportMultiProcess(true)
                        .needClearTaskReset()
                        .build();

                // hasInitCsjSdk is set to true as soon as init returns, without waiting for the
                // callback; the fail callback clears it.
                TTAdSdk.init(getApplication(), ttAdConfig, new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String msg) {
                        hasInitCsjSdk = false;
                    }
                });
                hasInitCsjSdk = true;
            }
            // Set even when no platform had an id, so init does not rebuild from the database
            // again until a new day clears the flags.
            initUnionSdkResult = true;
        } catch (Throwable e) {
        }
    }

    /**
     * @param adType           广告类型
     * @param context          上下文对象
     * @param adSettingModel   广告配置基础信息对象 {@link XzBaseAdSettingModel}
     * @param container        广告展示容器 {@link ViewGroup}
     * @param iXzAdListener    广告回调
     */
    private void loadAds(int adType, final Context context, final XzBaseAdSettingModel adSettingModel, final ViewGroup container, final IXzAdListener iXzAdListener) {
        // The adType codes here must match the cases in handleRequest.
        AdLoadRequest request = new AdLoadRequest();
        request.adType = adType;
        request.context = context;
        request.adSettingModel = adSettingModel;
        request.container = container;
        request.iXzAdListener = iXzAdListener;
        // The location code is read from the setting model, so adSettingModel must not be null.
        // That code drives every lookup in the gate and in handleRequest.
        request.adLocationCode = adSettingModel.getAdLocationCode();
        // From here the request either runs at once on the caller's thread or waits for a fetch
        // and comes back through message 256 on the main thread.
        init(request);
    }

    @Override
    public boolean hasInitUnionSdk() {
        // Reflects the last initUnionSdk run, and is cleared together with the per-platform flags
        // when the config date changes.
        return initUnionSdkResult;
    }

    @Override
    public boolean hasInitKsSdk() {
        return hasInitKsSdk;
    }

    @Override
    public boolean hasInitBdSdk() {
        return hasInitBdSdk;
    }

    @Override
    public boolean hasInitCsjSdk() {
        return hasInitCsjSdk;
    }

    @Override
    public boolean hasInitGdtSdk() {
        return hasInitGdtSdk;
    }

    @Override
    public void loadSplashAd(Activity activity, XzSplashAdSettingModel adSettingModel, ViewGroup container, IXzSplashAdListener iXzAdListener) {
        // Each load method only picks its adType code: splash 1, banner 2, interstitial 3 and its
        // preload 4, native feed 5, express feed 6 and its preload 7, reward video 8 and 9,
        // full-screen video 10 and 11, and the remaining CPU, content-page and mixed-feed types 12
        // to 16.
        loadAds(1, activity, adSettingModel, container, iXzAdListener);
    }

    @Override
    public void loadInteractionAd(Activity activity, XzInteractionAdSettingModel adSettingModel, IXzInterstitialAdListener iXzAdListener) {
        loadAds(3, activity, adSettingModel, null, iXzAdListener);
    }

    @Override
    public void preloadInteractionAd(Context context, XzInteractionAdSettingModel adSettingModel, IXzPreloadInteractionAdResultListener iXzPreloadInteractionAdResultListener) {
        loadAds(4, context, adSettingModel, null, iXzPreloadInteractionAdResultListener);
    }

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode) {
        // Check, show and remove calls for preloaded ads go straight to the helpers, without the
        // location checks or the config refresh that loads go through.
        return XzInteractionAdHelper.get().startHasCheckPreloadInteractionAd(adLocationCode);
    }

    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, IXzInterstitialAdListener iXzInterstitialAdListener) {
        XzInteractionAdHelper.get().startShowPreloadInteractionAd(activity, adLocationCode, iXzInterstitialAdListener);
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode) {
        XzInteractionAdHelper.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode);
    }

    @Override
    public void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel adSettingModel, ViewGroup container, IXzBannerAdListener iXzAdListener) {
        loadAds(2, activity, adSettingModel, container, iXzAdListener);
    }

    @Override
    public void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener iXzAdListener) {
        loadAds(6, activity, adSettingModel, container, iXzAdListener);
    }

    @Override
    public void preloadFeedExpressAd(Context context, XzFeedAdSettingModel adSettingModel, IXzPreloadFeedExpressAdResultListener iXzPreloadFeedExpressAdResultListener) {
        loadAds(7, context, adSettingModel, null, iXzPreloadFeedExpressAdResultListener);
    }

    @Override
    public void showPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener iXzFeedDrawAdListener) {
        XzFeedDrawAdHelper.get().startShowPreloadFeedExpressAd(activity, iXzFeedDrawAdListener);
    }

    @Override
    public void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener iXzAdListener) {
        loadAds(8, activity, adSettingModel, null, iXzAdListener);
    }

    @Override
    public void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel, IXzPreloadRewardVideoResultListener iXzPreloadRewardVideoResultListener) {
        loadAds(9, context, adSettingModel, null, iXzPreloadRewardVideoResultListener);
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener iXzRewardVideoAdListener) {
        XzRewardVideoAdHelper.get().startShowPreloadRewardVideoAd(activity, iXzRewardVideoAdListener);
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, Map<String, Object> extra, IXzRewardVideoAdListener iXzRewardVideoAdListener) {
        XzRewardVideoAdHelper.get().startShowPreloadRewardVideoAd(activity, extra, iXzRewardVideoAdListener);
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener iXzAdListener) {
        loadAds(10, activity, adSettingModel, null, iXzAdListener);
    }

    @Override
    public void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel, IXzPreloadRewardVideoResultListener iXzPreloadRewardVideoResultListener) {
        loadAds(11, context, adSettingModel, null, iXzPreloadRewardVideoResultListener);
    }

    @Override
    public void loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> iXzAdListener) {
        // No container is passed, so the native feed helper receives null for it.
        loadAds(5, context, adSettingModel, null, iXzAdListener);
    }

    @Override
    public void loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel, ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> iXzAdListener) {
        loadAds(5, context, adSettingModel, container, iXzAdListener);
    }

    @Override
    public void loadFeedNativeAdMix(Activity activity, XzFeedAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener iXzFeedExpressAdListener) {
        loadAds(15, activity, adSettingModel, container, iXzFeedExpressAdListener);
    }

    @Override
    public void loadBdNativeCpuAd(Context context, XzCpuAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<m0>> listener) {
        // handleRequest casts the context to Activity for type 14, so the Context given here must
        // be an Activity.
        loadAds(14, context, adSettingModel, null, listener);
    }

    @Override
    public void loadBdExpressCpuAd(Activity activity, XzCpuAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener listener) {
        loadAds(12, activity, adSettingModel, container, listener);
    }

    @Override
    public void loadBdExpressCpuVideoAd(Activity activity, XzCpuAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener listener) {
        loadAds(16, activity, adSettingModel, container, listener);
    }

    @Override
    public void loadVideoContentPageMix(XzContentPageAdSettingModel adSettingModel, IXzKsContentPageAdListener listener) {
        loadAds(13, null, adSettingModel, null, listener);
    }

    public boolean isShouldShowAd(String adLocationCode) {
        // Runs the same checks without a listener, so rejections are only logged. It takes the
        // instance lock through the private overload.
        return isShouldShowAd(adLocationCode, null);
    }
}
