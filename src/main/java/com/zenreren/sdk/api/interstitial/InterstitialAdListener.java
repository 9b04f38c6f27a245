/*
 * Callbacks an interstitial ad reports through: the loaded ad or an error, then show, exposure,
 * click and dismissal.
 */
package com.zenreren.sdk.api.interstitial;

import com.zenreren.sdk.aip.core.AdBase;
import com.zenreren.sdk.api.ErrorInfo;

public interface InterstitialAdListener {
    void onAdLoaded(AdBase ad);

    void onAdError(ErrorInfo error);

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
