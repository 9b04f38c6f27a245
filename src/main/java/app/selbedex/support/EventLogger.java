/*
 * Sends analytics events as asynchronous xUtils HTTP requests. logEvent builds a JSON body and
 * targets /event/log on the host chosen by PrefsStore.getApiHost. It hands the request to
 * postAsync with no callback. postAsync and getAsync wrap the library callback, so callers see
 * only a result string or an error message.
 */
package app.selbedex.support;

import com.belbetix.selbedex.model.request.EventLogDDRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 记录事件
 */

public class EventLogger {
    // 核心线程池大小
    public static final ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile EventLogger instance;
    public interface EventLogCallback {
        void onSuccess(String result);
        void onError(String msg);
    }
    public static EventLogger getInstance() {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    instance = new EventLogger();
                }
            }
        }
        return instance;
    }
    // POST请求
    public Callback.Cancelable postAsync(RequestParams params, final EventLogCallback callback) {
        // Returns the library's Cancelable, so a caller can abort the request. Cancellation and
        // completion are ignored, and with a null callback the outcome is simply dropped.
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError(ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    // Get请求
    public Callback.Cancelable getAsync(RequestParams params, final EventLogCallback callback) {
        // Both outcomes call callback directly here, so callers must pass a non-null one.
        return x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex.getMessage());
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    public void logEvent(String page, String event) {
        EventLogDDRequest req = new EventLogDDRequest();
        req.setPostion("in");
        req.setLogtype("mobile");
        req.setPage(page);
        req.setEvent(event);
        String bodyContent = com.alibaba.fastjson.JSON.toJSONString(req);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + "/event/log");
        // The sppid header comes from the request object's decodeSppid. The body is the fastjson
        // serialization of the same object, so its field names follow that object's getters.
        params.addHeader("sppid", req.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(bodyContent);
        postAsync(params, null);
    }
}
