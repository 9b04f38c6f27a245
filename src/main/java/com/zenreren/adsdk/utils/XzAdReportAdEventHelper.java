/*
 * Turns one ad event into a parameter map and posts it to the host's report path through the
 * shared XzHttpProcessor. The instance keeps no state. Each call reads the app code, user id and
 * request id from the SDK preferences at that moment, so a report carries whatever those hold when
 * it is sent.
 */
package com.zenreren.adsdk.utils;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.net.processor.IHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an ad event (request start/success/failure, show, click, error) to the SDK server.
 * Reports are fire and forget.
 */
public class XzAdReportAdEventHelper {
    private static final XzAdReportAdEventHelper INSTANCE = new XzAdReportAdEventHelper();

    public static XzAdReportAdEventHelper get() {
        return INSTANCE;
    }

    public void startReportEvent(String swid, boolean preload, AdSourceBean.SourceInfoListBean adListsBean,
                                 long timeOut, String event, String msg) {
        // The short form takes the target from the source, and passes null when the source itself
        // is null.
        startReportEvent(swid, preload, adListsBean, adListsBean == null ? null : adListsBean.getTarget(), timeOut, event, msg);
    }

    /**
     * @param preload  whether the request was a preload
     * @param target   the request's target map (the source's, or the config's when no source is known)
     */
    public void startReportEvent(String swid, boolean preload, AdSourceBean.SourceInfoListBean adListsBean,
                                 Map<String, Object> target, long timeOut, String event, String msg) {
        JkLogUtils.d("report " + event + " " + swid + " " + msg);
        Map<String, Object> params = new HashMap<>();
        params.put("swid", swid);
        params.put("preload", preload);
        params.put("event", event);
        params.put("msg", msg);
        params.put("timeOut", timeOut);
        params.put("target", target);
        // With no source, the map simply lacks the platform, app, code and location keys.
        if (adListsBean != null) {
            params.put("platformType", adListsBean.getPlatformType());
            params.put("appId", adListsBean.getAppId());
            params.put("codeId", adListsBean.getCodeId());
            params.put("adLocationCode", adListsBean.getAdLocationCode());
        }
        // Anything thrown while reading preferences or posting is logged and swallowed, so a
        // failed report never breaks the ad flow that raised it.
        try {
            params.put("appCode", XzSharedPreUtils.getPreferenceString("sp_app_sys_name_key", ""));
            params.put("userId", XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", ""));
            params.put("requestId", XzSharedPreUtils.getPreferenceString("sp_request_id_key", ""));
            // The URL is rebuilt on every call, so a host changed later applies to the next
            // report; success is ignored and failure is only logged.
            XzHttpProcessor.get().post(XzAdSdkManager.get().getHostUrl() + Constants.REPORT_EVENT_PATH, params, new IHttpCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailed(String error) {
                    JkLogUtils.d("report " + event + " failed: " + error);
                }
            });
        } catch (Throwable t) {
            JkLogUtils.e("report " + event + " failed: " + t);
        }
    }
}
