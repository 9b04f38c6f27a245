/*
 * Native feed listener generic over its payload, so one interface serves lists of feed ads and
 * other content lists; failures arrive as a message.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

public interface IXzFeedNativeAdListener<T> extends IXzAdListener {
    void onAdLoaded(T data);

    /**
     * The Baidu content list also hands over the model of its source (called on the raw type).
     */
    default void onAdLoaded(XzNativeCpuModel model) {
    }

    void onAdError(String msg);
}
