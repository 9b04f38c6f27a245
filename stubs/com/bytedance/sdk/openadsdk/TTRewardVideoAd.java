// Stand-in for the Pangle (CSJ) ad SDK's TTRewardVideoAd (not served by any registry): showing it
// reports, in order, shown, video complete, reward verified and closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener current = listener;
        if (current == null) return;
        AdViews.onMain(() -> {
            current.onAdShow();
            current.onVideoComplete();
            // Reward amount 0 and an empty name, where the SDK reports the reward set for the
            // slot.
            current.onRewardVerify(true, 0, "", 0, "");
            current.onAdClose();
        });
    }
}
