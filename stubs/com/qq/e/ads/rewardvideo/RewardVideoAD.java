// Stand-in for the Tencent GDT ad SDK's RewardVideoAD (not served by any registry): loads at once; shown, it
// plays a placeholder for PlaceholderAd.PLAY_MS, then completes, rewards and closes. Closed early, no reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // Any non-empty posId loads here, and on the main thread before loadAD returns; the SDK
        // answers after a network request and may have no ad.
        PlaceholderAd.onMain(() -> {
            AdError error = PlaceholderAd.noAd(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public VideoAdValidity checkValidity() {
        return !loaded ? VideoAdValidity.NONE_CACHE : shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }

    public void showAD(Activity activity) {
        shown = true;
        Dialog dialog = PlaceholderAd.show(activity, listener::onADClick, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
        PlaceholderAd.later(() -> {
            if (!dialog.isShowing()) return;
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            dialog.dismiss();
        }, PlaceholderAd.PLAY_MS);
    }
}
