// Stand-in for the Baidu ad SDK's reward video ad (not served by any registry): the full-screen video stand-in
// with the reward verified after the video completes, before it closes.
package app.ads.sdk.core;

import android.content.Context;

public class RewardVideoAd extends app.ads.RewardVideoAd {
    private final FullScreenVideoAd video;

    public RewardVideoAd(Context context, String adPlaceId, Listener listener, boolean useSurfaceView) {
        video = new FullScreenVideoAd(context, adPlaceId, listener) {
            @Override
            void rewardVerify() {
                listener.onRewardVerify(true);
            }
        };
    }

    @Override
    public void load() {
        video.load();
    }

    @Override
    public void show() {
        video.show();
    }

    @Override
    public boolean isReady() {
        return video.ready;
    }

    public interface Listener extends FullScreenVideoAd.Listener {
        void onRewardVerify(boolean rewardVerify);
    }
}
