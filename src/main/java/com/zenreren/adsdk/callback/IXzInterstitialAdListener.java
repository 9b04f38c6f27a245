/*
 * Interstitial listener: the base events plus status changes and the video's caching and
 * completion; a cache failure carries a code and a message.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

public interface IXzInterstitialAdListener extends IXzBaseAdListener {
    void onADStatusChanged();

    void onVideoCached();

    void onVideoCacheFailed(int code, String msg);

    void onVideoComplete();
}
