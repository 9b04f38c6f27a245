/*
 * Sends one request and later answers it through the given callback.
 */
package com.zenreren.adsdk.net.processor;

import java.util.Map;

/**
 * Posts params as a JSON body; the answer comes back on the main thread.
 */
public interface IHttpProcessor {
    void post(String url, Map<String, Object> params, IHttpCallback callback);
}
