/*
 * Marker subtype giving the interstitial preload its own listener type; it adds nothing to the
 * preload result callbacks.
 */
package com.zenreren.adsdk.callback;

public interface IXzPreloadInteractionAdResultListener extends IXzPreloadAdResultListener {
}
