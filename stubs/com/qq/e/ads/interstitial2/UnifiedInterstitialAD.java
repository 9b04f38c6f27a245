// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD (not served by any registry): loads and renders at
// once; shown (as an interstitial or full screen), it opens a placeholder that closes after PlaceholderAd.PLAY_MS
// or when the user dismisses it. The full-screen form plays as a video for the media listener.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean used;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) { this.mediaListener = mediaListener; }

    /**
     * Dropped here; the SDK applies these settings to the video ads it loads.
     */
    public void setVideoPlayPolicy(int policy) {}

    public void setMaxVideoDuration(int seconds) {}

    public void setMinVideoDuration(int seconds) {}

    public void setVideoOption(VideoOption option) {}

    public void loadAD() { load(false); }

    public void loadFullScreenAD() { load(true); }

    private void load(boolean video) {
        // Any non-empty posId loads here, and on the main thread before the load call returns; the
        // SDK answers after a network request and may have no ad.
        PlaceholderAd.onMain(() -> {
            AdError error = PlaceholderAd.noAd(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (video) listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return loaded && !used;
    }

    public void show() { open(activity, false); }

    public void showFullScreenAD(Activity activity) { open(activity, true); }

    private void open(Activity host, boolean video) {
        used = true;
        Dialog shown = PlaceholderAd.show(host, listener::onADClicked, listener::onADClosed);
        dialog = shown;
        listener.onADOpened();
        listener.onADExposure();
        if (video && mediaListener != null) mediaListener.onVideoStart();
        PlaceholderAd.later(() -> {
            if (!shown.isShowing()) return;
            if (video && mediaListener != null) mediaListener.onVideoComplete();
            shown.dismiss();
        }, PlaceholderAd.PLAY_MS);
    }

    // Closed by the app itself: no onADClosed.
    public void close() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    public void destroy() {
        close();
        used = true;
    }
}
