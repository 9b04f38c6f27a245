package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.aip.core.AdBase;

/**
 * A splash listener that also hears the load and the skip. Only with it is a loaded splash kept,
 * so only then can show() display it.
 */
public interface SplashAdExtListener extends SplashAdListener {
    void onAdLoaded(AdBase ad);

    void onAdSkip();
}
