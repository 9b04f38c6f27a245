/*
 * Common lifecycle of shown ads: loaded, shown and clicked with a callback model, closed, or
 * failed with a message.
 */
package com.zenreren.adsdk.callback.base;

import com.zenreren.adsdk.model.XzAdCallbackModel;

public interface IXzBaseAdListener extends IXzAdListener {
    void onAdLoaded();

    void onAdShow(XzAdCallbackModel model);

    void onAdClick(XzAdCallbackModel model);

    void onAdClose();

    void onAdError(String msg);
}
