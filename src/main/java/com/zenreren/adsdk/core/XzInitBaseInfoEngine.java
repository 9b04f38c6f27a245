/*
 * Posts the app, user and device details from XzBaseInfo to the SDK host's base-info path and
 * turns the JSON answer into a BaseInfoResponse. One stateless instance serves all calls, and each
 * call answers through its own IXzInitCallback: initFailed for a transport error, a non-zero code
 * or a parse error, initSuccess only with the parsed data object. The host URL is read from the
 * SDK core at call time, so setHostUrl has to come first.
 */
package com.zenreren.adsdk.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.net.processor.IHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.Constants;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzSharedPreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the SDK config (platforms, locations and their limits) from the SDK host. The server
 * answers {code, msg, data}; code 0 is success.
 */
public final class XzInitBaseInfoEngine {
    private static final XzInitBaseInfoEngine INSTANCE = new XzInitBaseInfoEngine();

    public interface IXzInitCallback {
        void initFailed(String errorMsg);

        void initSuccess(BaseInfoResponse response);
    }

    public static XzInitBaseInfoEngine getInstance() {
        return INSTANCE;
    }

    public void initBaseInfo(XzBaseInfo info, final IXzInitCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // One timestamp is used both as requestTime and as an input to the secret, so the two
        // values sent always match.
        long requestTime = System.currentTimeMillis();
        params.put("appCode", info.getAppCode());
        params.put("channel", info.getChannel());
        params.put("userId", info.getUserId());
        params.put("registerTime", info.getRegisterTime());
        params.put("vc", info.getVc());
        params.put("vn", info.getVn());
        params.put("lv", info.getLv());
        params.put("adSdk", info.getAdSdk());
        params.put("deVersion", info.getDeVersion());
        params.put("model", info.getModel());
        params.put("brand", info.getBrand());
        params.put("androidId", info.getAndroidId());
        params.put("oaid", info.getOaid());
        params.put("requestTime", requestTime);
        // The secret is derived from register time, user id, app code and this same requestTime.
        params.put("secret", CommonUtils.getSecret(info.getRegisterTime(), info.getUserId(), info.getAppCode(), requestTime));
        // An empty string is sent when no request id has been stored yet.
        params.put("requestId", XzSharedPreUtils.getPreferenceString("sp_request_id_key", ""));
        XzHttpProcessor.get().post(XzAdSdkManager.get().getHostUrl() + Constants.BASE_INFO_PATH, params, new IHttpCallback() {
            @Override
            public void onSuccess(String result) {
                BaseInfoResponse response;
                try {
                    JSONObject answer = JSON.parseObject(result);
                    // A non-zero code is a refusal from the server; its msg is passed on and data
                    // is never read.
                    if (answer.getIntValue("code") != 0) {
                        callback.initFailed(answer.getString("msg"));
                        return;
                    }
                    // A missing data object makes getJSONObject return null and this line throw,
                    // which the catch turns into initFailed.
                    response = answer.getJSONObject("data").toJavaObject(BaseInfoResponse.class);
                } catch (Exception e) {
                    callback.initFailed("SDK配置解析失败: " + e.getMessage());
                    return;
                }
                // Logged only after parsing succeeds, so failures never reach this line.
                JkLogUtils.d("SDK配置: " + result);
                // Called outside the try so that an exception thrown by the callback is not
                // reported as a parse failure.
                callback.initSuccess(response);
            }

            @Override
            public void onFailed(String error) {
                JkLogUtils.e("SDK配置请求失败: " + error);
                // The transport error text is passed on unchanged.
                callback.initFailed(error);
            }
        });
    }
}
