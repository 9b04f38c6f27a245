/*
 * An interstitial request: the common fields plus a width and height, wrapped once into an
 * immutable AdSize.
 */
package com.zenreren.sdk.aip.core.model;

import android.content.Context;

import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

/**
 * An interstitial request with the ad view size it asks for (width 0 or less: screen width).
 */
public class InterstitialAdData extends AdData {
    private final AdSize adSize;

    public InterstitialAdData(Context context, String appId, String codeId, InterstitialAdListener listener,
                              int adWidth, int adHeight) {
        super(context, appId, codeId, listener);
        // The size is stored as given, and no check on zero or negative values happens here.
        this.adSize = new AdSize(adWidth, adHeight);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public static class AdSize {
        private final int adWidth;
        private final int adHeight;

        /**
         * Package-private, so only code in this package creates sizes.
         */
        AdSize(int adWidth, int adHeight) {
            this.adWidth = adWidth;
            this.adHeight = adHeight;
        }

        public int getAdWidth() {
            return adWidth;
        }

        public int getAdHeight() {
            return adHeight;
        }
    }
}
