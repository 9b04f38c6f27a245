/*
 * Both callbacks do nothing, so a subclass overrides only the one it needs; startRequest, for
 * example, overrides just requestFailed.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;

public class XzAdRequestCallback implements IXzAdRequestCallback {
    @Override
    public void requestSuccess() {
    }

    @Override
    public void requestFailed(String msg) {
    }
}
