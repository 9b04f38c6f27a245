/*
 * Shared by reward and full-screen video: the base events plus skip, the reward grant, caching
 * results and completion.
 */
package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * Reward video and full-screen video.
 */
public interface IXzRewardVideoAdListener extends IXzBaseAdListener {
    void onAdSkip();

    void onAdReward();

    void onVideoCached();

    void onVideoCacheFailed(int code, String msg);

    void onVideoComplete();
}
