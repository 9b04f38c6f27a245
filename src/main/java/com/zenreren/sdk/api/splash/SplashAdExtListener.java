/*
 * Adds the loaded AdBase and the skip event to the plain splash callbacks.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.aip.core.AdBase;

/**
 * A splash listener that also hears the load and the skip.
 */
public interface SplashAdExtListener extends SplashAdListener {
    void onAdLoaded(AdBase ad);

    void onAdSkip();
}
