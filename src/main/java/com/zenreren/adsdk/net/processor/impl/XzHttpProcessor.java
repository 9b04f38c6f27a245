/*
 * Forwards every post to the processor the host registered. Until setHttpProcessor has been
 * called, each post fails at once through the callback.
 */
package com.zenreren.adsdk.net.processor.impl;

import com.zenreren.adsdk.net.processor.IHttpCallback;
import com.zenreren.adsdk.net.processor.IHttpProcessor;

import java.util.Map;

/**
 * The SDK's one entry for HTTP: requests go to the processor the host set (XUtilsHttpProcessor).
 */
public class XzHttpProcessor implements IHttpProcessor {
    private static final XzHttpProcessor INSTANCE = new XzHttpProcessor();
    private IHttpProcessor mHttpProcessor;

    public static XzHttpProcessor get() {
        return INSTANCE;
    }

    /**
     * Replaces the processor for all later posts.
     */
    public void setHttpProcessor(IHttpProcessor httpProcessor) {
        mHttpProcessor = httpProcessor;
    }

    @Override
    public void post(String url, Map<String, Object> params, IHttpCallback callback) {
        // Without a processor, onFailed runs synchronously on the caller's thread, not on the main
        // thread.
        if (mHttpProcessor == null) {
            callback.onFailed("no http processor set");
            return;
        }
        mHttpProcessor.post(url, params, callback);
    }
}
