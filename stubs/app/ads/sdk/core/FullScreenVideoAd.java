// Stand-in for the Baidu ad SDK's full-screen video ad (not served by any registry): load() answers at once on
// the main thread (loaded, video cached); show() plays it through: shown, complete, closed. Nothing is drawn.
package app.ads.sdk.core;

import android.content.Context;

import com.bd.mobpack.internal.Ui;

public class FullScreenVideoAd extends app.ads.FullScreenVideoAd {
    private final Listener listener;
    boolean ready;

    public FullScreenVideoAd(Context context, String adPlaceId, Listener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        Ui.post(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    @Override
    public void show() {
        if (!ready) return;
        ready = false;
        Ui.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            rewardVerify();
            listener.onAdClose(1f);
        });
    }

    void rewardVerify() {
    }

    public interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();

        void onAdFailed(String reason);
    }
}
