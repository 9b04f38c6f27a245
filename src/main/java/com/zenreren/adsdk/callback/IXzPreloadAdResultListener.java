/*
 * Preload outcome only: nothing is shown yet, the ad is ready or a message says why not.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;

public interface IXzPreloadAdResultListener extends IXzAdListener {
    void preloadSuccess();

    void preloadFailed(String msg);
}
