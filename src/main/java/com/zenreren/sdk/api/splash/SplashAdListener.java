/*
 * Splash callbacks for error, show, exposure, click and dismissal, with no load event.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.ErrorInfo;

public interface SplashAdListener {
    void onAdError(ErrorInfo error);

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
