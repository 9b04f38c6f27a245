/*
 * Gives each format helper the shared waterfall machinery. startRequest resets the index and, if
 * the union SDK is up, posts the location to the SDK host; a usable answer becomes mAdConfig and
 * loadSdkAd is called. A subclass's loadSdkAd asks nextSource for the entry at loadAdIndex and
 * hands it to a provider with requestCallback; a failure calls reloadSdkAd, which raises the index
 * and loads again, until nextSource runs out and reports. mAdRequestLogMap collects a round's
 * start, failure and success lines under the target's hash and sends them at its end. All state
 * lives in fields of the one subclass instance, so overlapping requests on a helper share index
 * and config.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.core.ad.provider.IXzAdProvider;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.net.processor.IHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.Constants;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Base of the ad helpers: fetches a location's waterfall (AdSourceBean) from the SDK host and walks
 * it, one source per loadSdkAd, moving on through reloadSdkAd when a source fails.
 */
public abstract class XzAbsAdHelper {
    /**
     * Weak so a pending request does not keep a closed activity alive; subclasses check get() for
     * null before use.
     */
    public WeakReference<Activity> mActivity = null;
    /**
     * Position in mAdConfig's list of the source being tried; set to 0 by startRequest and raised
     * by reloadSdkAd.
     */
    public int loadAdIndex = 0;
    /**
     * Replaced by each usable answer of requestAdInfo; null until then, which nextSource treats
     * like an empty waterfall.
     */
    public XzAdConfig mAdConfig = null;
    /**
     * The target of an answer that brought no sources, reported with the failure.
     */
    public Map<String, Object> mAdSourceListEmptyTarget = null;
    /**
     * Request log lines of one round, by target hash, sent with its success or its end.
     */
    public final Map<String, List<Map<String, Object>>> mAdRequestLogMap = new ConcurrentHashMap<>();

    /**
     * Called by requestAdInfo after a usable answer and by reloadSdkAd after each failed source;
     * implementations get the current source through nextSource.
     */
    public abstract void loadSdkAd(String adType, boolean preload);

    public void requestAdInfo(final String adType, final XzBaseAdSettingModel setting, final XzAdRequestCallback callback) {
        // Common info goes in first so the location code, sub style and type put below override
        // any keys of the same name in it.
        Map<String, Object> params = new HashMap<>();
        if (setting.getCommonInfo() != null) {
            params.putAll(setting.getCommonInfo());
        }
        params.put("adLocationCode", setting.getAdLocationCode());
        params.put("subStyle", setting.getSubStyle());
        params.put("adType", adType);
        XzHttpProcessor.get().post(XzAdSdkManager.get().getHostUrl() + Constants.AD_SOURCE_PATH, params, new IHttpCallback() {
            @Override
            public void onSuccess(String result) {
                AdSourceBean adSource = null;
                String msg;
                try {
                    JSONObject answer = JSON.parseObject(result);
                    // msg is kept even when data is missing, so the failure text below can carry
                    // the server's message.
                    msg = answer.getString("msg");
                    if (answer.getJSONObject("data") != null) {
                        adSource = answer.getJSONObject("data").toJavaObject(AdSourceBean.class);
                    }
                } catch (Exception e) {
                    // A parse error replaces msg; adSource is still null here, so the empty-list
                    // branch below handles it.
                    msg = "广告源解析失败: " + e.getMessage();
                }
                // A null answer, a null list and an empty list all end the request the same way;
                // for example data with an empty sourceInfoList fails here before any provider is
                // tried.
                if (adSource == null || adSource.getSourceInfoList() == null || adSource.getSourceInfoList().isEmpty()) {
                    // Keeps the answer's target, if any, for startRequest's failure report; null
                    // when no data came back.
                    mAdSourceListEmptyTarget = adSource == null ? null : adSource.getTarget();
                    callback.requestFailed(new XzAdError(10000, "请求广告源失败: " + msg).toString());
                    return;
                }
                // Stored before requestSuccess and loadSdkAd so that nextSource reads this round's
                // list.
                mAdConfig = new XzAdConfig(adSource.getSourceInfoList(), adSource.getTarget(), setting.getAdLocationCode());
                callback.requestSuccess();
                // Starts the walk at loadAdIndex, which startRequest set to 0.
                loadSdkAd(adType, setting.isPreloadAd());
            }

            @Override
            public void onFailed(String error) {
                // Cleared so a target left by an earlier answer is not reported with this
                // transport failure.
                mAdSourceListEmptyTarget = null;
                callback.requestFailed(new XzAdError(10000, "请求广告源失败: " + error).toString());
            }
        });
    }

    /**
     * Shorter form for the helpers that never preload.
     */
    public void reloadSdkAd(String adType) {
        reloadSdkAd(adType, false);
    }

    public void reloadSdkAd(String adType, boolean preload) {
        // Advancing before loading skips the source that just failed: after index 2 fails, index 3
        // is tried, and past the end nextSource reports the exhaustion.
        loadAdIndex++;
        loadSdkAd(adType, preload);
    }

    /**
     * Appends one timed line under key, creating its list on first use; the key is the target hash
     * shared by all sources of a round.
     */
    public void addReportLogToMap(String key, String codeId, String event, String platform, String adType, String msg) {
        Map<String, Object> line = new HashMap<>();
        line.put("codeId", codeId);
        line.put("event", event);
        line.put("platformType", platform);
        line.put("adType", adType);
        line.put("msg", msg);
        line.put("time", System.currentTimeMillis());
        List<Map<String, Object>> lines = mAdRequestLogMap.get(key);
        if (lines == null) {
            lines = new ArrayList<>();
            mAdRequestLogMap.put(key, lines);
        }
        lines.add(line);
    }

    public String getAdRequestLogJson() {
        // Serialises the whole map, every key with all its lines.
        return JSON.toJSONString(mAdRequestLogMap);
    }

    public void removeAdRequestLogByKey(String key) {
        // Drops a round's lines once they are sent so a later round under the same key starts
        // empty.
        mAdRequestLogMap.remove(key);
    }

    /**
     * The provider of a platform whose SDK is initialised ("stt" needs none), else null.
     */
    public IXzAdProvider provider(String platformType) {
        // String.valueOf turns a null platform into the text null, which falls to default instead
        // of making the switch throw.
        switch (String.valueOf(platformType)) {
            case "pangle":
                return XzAdSdkManager.get().hasInitCsjSdk() ? XzCsjAdProvider.get() : null;
            case "baidu":
                return XzAdSdkManager.get().hasInitBdSdk() ? XzBdAdProvider.get() : null;
            case "tencent":
                return XzAdSdkManager.get().hasInitGdtSdk() ? XzGdtAdProvider.get() : null;
            case "kuaishou":
                return XzAdSdkManager.get().hasInitKsSdk() ? XzKsAdProvider.get() : null;
            case "stt":
                // stt is returned without any init check.
                return XzSttAdProvider.get();
            default:
                // Unknown names give null, which the helpers treat like an uninitialised platform
                // and skip.
                return null;
        }
    }

    /**
     * Starts a load or preload: fetches the waterfall when the platforms are up, else reports.
     */
    public void startRequest(String adType, String swid, XzBaseAdSettingModel setting, Consumer<String> onError) {
        // Each new round starts at the first source.
        loadAdIndex = 0;
        // Without the union SDK no request is made and the error goes straight to onError.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo(adType, setting, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    // Reported with whatever target requestAdInfo kept; requestSuccess keeps its
                    // empty default, since requestAdInfo itself goes on to loadSdkAd.
                    XzAdReportAdEventHelper.get().startReportEvent(swid, setting.isPreloadAd(), null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errMsg);
                    onError.accept(errMsg);
                }
            });
        } else {
            XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
            // Reported with no source and no target, as no answer exists yet.
            XzAdReportAdEventHelper.get().startReportEvent(adType, setting.isPreloadAd(), null, 0L, "union_sdk_init_error", error.toString());
            onError.accept(error.toString());
        }
    }

    /**
     * The waterfall's current source, with the request's target, or null when it has run out; then
     * the round's log is reported and onExhausted hears the error.
     */
    public AdSourceBean.SourceInfoListBean nextSource(String swid, boolean preload, String adName, Consumer<String> onExhausted) {
        // Returns a source only while the index is inside the list, setting the round's target on
        // it so requestCallback can hash it into the log key.
        if (mAdConfig != null && mAdConfig.getAdLists() != null && loadAdIndex < mAdConfig.getAdLists().size()) {
            AdSourceBean.SourceInfoListBean adData = mAdConfig.getAdLists().get(loadAdIndex);
            adData.setTarget(mAdConfig.getTarget());
            return adData;
        }
        JkLogUtils.d("广告数组请求完成,没有请求到" + adName);
        XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到" + adName + "]");
        // With no list at all the failure is reported without a log; otherwise the first source
        // stands for the round, so three failed sources send their start and failure lines plus
        // this end line.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().isEmpty()) {
            XzAdReportAdEventHelper.get().startReportEvent(swid, preload, null, 0L, "ad_request_location_failed", error.toString());
        } else {
            AdSourceBean.SourceInfoListBean first = mAdConfig.getAdLists().get(0);
            // The first source had its target set when it was handed out, so this key matches the
            // one its log lines were stored under.
            String adReqKey = "" + first.getTarget().hashCode();
            addReportLogToMap(adReqKey, first.getCodeId(), "ad_request_location_failed", "", swid, "请求结束: ");
            XzAdReportAdEventHelper.get().startReportEvent(swid, preload, first, 0L, "ad_request_location_failed", getAdRequestLogJson());
            removeAdRequestLogByKey(adReqKey);
        }
        // The caller still receives null after this and must stop there.
        onExhausted.accept(error.toString());
        return null;
    }

    /**
     * A source's answer: success sends the round's log, failure logs it and tries the next source.
     */
    public XzAdRequestCallback requestCallback(String adType, boolean preload, AdSourceBean.SourceInfoListBean adData, Runnable onSuccess) {
        // The start line is written when the callback is built, before the provider begins its
        // request.
        String adReqKey = "" + adData.getTarget().hashCode();
        addReportLogToMap(adReqKey, adData.getCodeId(), "ad_request_start", adData.getPlatformType(), adType, "开始请求: ");
        return new XzAdRequestCallback() {
            @Override
            public void requestSuccess() {
                addReportLogToMap(adReqKey, adData.getCodeId(), "ad_request_success", adData.getPlatformType(), adType, "请求成功: ");
                // Sends every line of the round, starts, failures and this success, together with
                // the source that won.
                XzAdReportAdEventHelper.get().startReportEvent(adType, preload, adData, 0L, "ad_request_success", getAdRequestLogJson());
                removeAdRequestLogByKey(adReqKey);
                // The helpers shown pass null, so a success only sends the log and the walk stops.
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void requestFailed(String errMsg) {
                JkLogUtils.d("请求 " + adData.getPlatformType() + " " + adType + " --> error: " + errMsg);
                addReportLogToMap(adReqKey, adData.getCodeId(), "ad_request_failed", adData.getPlatformType(), adType, errMsg);
                // A failure moves straight to the next source with the same preload flag.
                reloadSdkAd(adType, preload);
            }
        };
    }
}
