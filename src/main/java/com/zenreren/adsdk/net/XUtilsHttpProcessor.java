/*
 * Sends requests through xUtils, posting the params map as a JSON body to the given URL. Each
 * outcome is mapped onto IHttpCallback. Success passes the raw response string through. An error
 * or a cancel becomes onFailed with a short message. The processor keeps no state between calls
 * besides the context it was built with.
 */
package com.zenreren.adsdk.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zenreren.adsdk.net.processor.IHttpCallback;
import com.zenreren.adsdk.net.processor.IHttpProcessor;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * HTTP on xUtils (x.Ext.init must have run). xUtils calls back on the main thread.
 */
public class XUtilsHttpProcessor implements IHttpProcessor {
    /**
     * Kept from the constructor; post itself does not use it.
     */
    public final Context mContext;

    public XUtilsHttpProcessor(Context context) {
        mContext = context;
    }

    @Override
    public void post(String url, Map<String, Object> params, final IHttpCallback callback) {
        RequestParams requestParams = new RequestParams(url);
        // Together with the next line, sends the whole params map serialized by fastjson as the
        // request body.
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(JSON.toJSONString(params));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // isOnCallback: the throw came from our own onSuccess, which was already called.
                if (!isOnCallback) {
                    // String.valueOf turns a null message into the text "null", so onFailed never
                    // receives null.
                    callback.onFailed(String.valueOf(ex.getMessage()));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled request is reported as a failure, so the caller always gets exactly
                // one answer.
                callback.onFailed("cancelled");
            }

            // Nothing to release here; the answer was already given in one of the other callbacks.
            @Override
            public void onFinished() {
            }
        });
    }
}
