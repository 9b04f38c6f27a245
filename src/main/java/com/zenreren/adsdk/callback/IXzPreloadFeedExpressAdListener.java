/*
 * Listener for showing a preloaded feed ad: onAdLoaded hands over a ready View that the caller
 * adds to its own layout, and the other callbacks report show, click, close and errors.
 */
package com.zenreren.adsdk.callback;

import android.view.View;

import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * Shows a preloaded feed express ad: the caller gets its view and places it.
 */
public interface IXzPreloadFeedExpressAdListener {
    void onAdLoaded(View view);

    void onAdShow(XzAdCallbackModel model);

    void onAdClick(XzAdCallbackModel model);

    void onAdClose();

    void onAdError(String msg);
}
