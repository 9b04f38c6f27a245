/*
 * Marker subtype giving the feed express preload its own listener type; it adds nothing to the
 * preload result callbacks.
 */
package com.zenreren.adsdk.callback;

public interface IXzPreloadFeedExpressAdResultListener extends IXzPreloadAdResultListener {
}
