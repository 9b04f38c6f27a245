/*
 * Feed express listener: the base events plus the loaded content model and whether rendering into
 * the container succeeded or failed.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

public interface IXzFeedExpressAdListener extends IXzBaseAdListener {
    void onAdLoaded(XzNativeCpuModel model);

    void onRenderSuccess();

    void onRenderFail();
}
