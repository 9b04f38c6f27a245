/*
 * Receives the raw response string or an error message for one request.
 */
package com.zenreren.adsdk.net.processor;

public interface IHttpCallback {
    void onSuccess(String result);

    void onFailed(String error);
}
