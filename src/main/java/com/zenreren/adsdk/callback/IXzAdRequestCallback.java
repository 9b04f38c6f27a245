/*
 * A provider's single request reports back through these two calls: success ends the walk, and a
 * failure message makes the helper try the next source.
 */
package com.zenreren.adsdk.callback;

/**
 * A provider's answer to one request of the waterfall: success, or failure so the next source is tried.
 */
public interface IXzAdRequestCallback {
    void requestSuccess();

    void requestFailed(String msg);
}
