/*
 * Marker subtype giving reward and full-screen video preloads their own listener type; it adds
 * nothing to the result callbacks.
 */
package com.zenreren.adsdk.callback;

public interface IXzPreloadRewardVideoResultListener extends IXzPreloadAdResultListener {
}
