/*
 * Initialises a device-fingerprint SDK and asks it for a query ID, reporting the outcome through
 * an SzlmDDCallback. Both methods catch exceptions from the SDK and log them instead of passing
 * them on.
 */
package app.selbedex.support;

import android.app.Application;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.belbetix.selbedex.model.callback.SzlmDDCallback;

import base.util.Logger;
import base.util.StringUtils;

/**
 * 设备指纹助手
 */

public class SzlmHelper {
    public static String logTag = "SzlmManager_";

    public static void init(Application application, String appId, String appKey) {
        try {
            Main.init(application.getApplicationContext(), "YOUR_SZLM_API_KEY");
        } catch (Exception e) {
            Logger.error(logTag, "initSZLM " + e.getMessage());
        }
    }

    /**
     * 获取D的方法
     */
    public static void queryDeviceId(final Application application, String appId, String appKey, final SzlmDDCallback callback) {
        try {
            // The empty-string prefix turns a null appId or appKey into the text "null". The
            // listener passes a non-empty ID to szlmSuc and otherwise calls szlmFail with the same
            // empty or null value. An exception while starting the query reports szlmFail with an
            // empty string.
            Main.getQueryID(application.getApplicationContext(), "" + appId,
                    "" + appKey, 1, new Listener() {
                        @Override
                        public void handler(String queryId) {
                            Logger.info(logTag, "DUD  = " + queryId);
                            if (!StringUtils.isEmpty(queryId)) {
                                if (callback != null) {
                                    callback.szlmSuc(queryId);
                                }
                            } else {
                                if (callback != null) {
                                    callback.szlmFail(queryId);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.szlmFail("");
            }
            Logger.error(logTag, "getSZLMDataId " + e.getMessage());
        }
    }
}
