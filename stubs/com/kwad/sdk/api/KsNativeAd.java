// Stand-in for the Kuaishou ad SDK's KsNativeAd (not served by any registry): a video ad that opens a
// page (no download); its video is a placeholder view, clicks come from the registered views. For pos
// id 0 it is a single-image ad that came without images.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    private VideoPlayListener videoPlayListener;
    private final boolean noImages;

    KsNativeAd(boolean noImages) {
        this.noImages = noImages;
    }

    // 1: video, 2: single image
    public int getMaterialType() {
        return noImages ? 2 : 1;
    }

    // 2: opens a page (1 would be an app download)
    public int getInteractionType() {
        return 2;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        TextView view = AdViews.placeholder(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AdViews.countDown(view, () -> {
            if (videoPlayListener != null) {
                videoPlayListener.onVideoPlayStart();
            }
        }, () -> {
            if (videoPlayListener != null) {
                videoPlayListener.onVideoPlayComplete();
            }
        });
        return view;
    }

    public List<KsImage> getImageList() {
        return noImages ? new ArrayList<>() : null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        container.post(() -> listener.onAdShow(this));
    }

    public String getAdDescription() {
        return null;
    }

    public Bitmap getSdkLogo() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getActionDescription() {
        return null;
    }

    public String getAdSource() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    // Nothing to download: the listener is never called.
    public void setDownloadListener(KsAppDownloadListener listener) {
    }
}
