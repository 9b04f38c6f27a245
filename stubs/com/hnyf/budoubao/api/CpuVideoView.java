// Stand-in for the Baidu ad SDK's content video view (not served by any registry): a player in a container under
// a cover image, a title word, a play/pause button and a mute button, run by the app's own handlers
// (app.ads.CpuVideoClickListener, MuteClickListener, CpuVideoCover); art is a plain placeholder bitmap.
package com.hnyf.budoubao.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.mobpack.internal.Ui;

import app.ads.CoverCallback;
import app.ads.CpuVideoClickListener;
import app.ads.CpuVideoCover;
import app.ads.MuteClickListener;

public class CpuVideoView extends FrameLayout {
    public FeedPortraitVideoView portraitVideoView, player;
    public int playState;
    private final FrameLayout videoContainer;
    private final ImageView coverImage, playButton, muteButton;
    private final TextView overlayView;
    private boolean muted;

    public CpuVideoView(Context context) {
        super(context);
        CoverCallback cover = new CpuVideoCover(this);
        videoContainer = new FrameLayout(context);
        portraitVideoView = player = new FeedPortraitVideoView(context, cover);
        videoContainer.addView(portraitVideoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverImage = new ImageView(context);
        overlayView = Ui.word(new TextView(context), "Video");
        playButton = new ImageView(context);
        muteButton = new ImageView(context);
        addView(videoContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(coverImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(muteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        View.OnClickListener playPause = new CpuVideoClickListener(this);
        playButton.setOnClickListener(playPause);
        videoContainer.setOnClickListener(playPause);
        muteButton.setOnClickListener(new MuteClickListener(this));
        playButton.setImageBitmap(getBitmap(""));
        muteButton.setImageBitmap(getBitmap(""));
        cover.showCover();
    }

    public Bitmap getBitmap(String data) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        return bitmap;
    }

    public Bitmap getImageBitmap(String data) {
        return getBitmap(data);
    }

    public Bitmap decodeBitmap(String data) {
        return getBitmap(data);
    }

    public void pause() {
        portraitVideoView.pause();
    }

    public static ImageView getPlayButton(CpuVideoView view) {
        return view.playButton;
    }

    public static ImageView getCoverImage(CpuVideoView view) {
        return view.coverImage;
    }

    public static ImageView getMuteButton(CpuVideoView view) {
        return view.muteButton;
    }

    public static View getOverlayView(CpuVideoView view) {
        return view.overlayView;
    }

    public static FrameLayout getVideoContainer(CpuVideoView view) {
        return view.videoContainer;
    }

    public static boolean isMuted(CpuVideoView view) {
        return view.muted;
    }

    public static void setMuted(CpuVideoView view, boolean muted) {
        view.muted = muted;
    }

    public static boolean shouldHideOnCompletion(CpuVideoView view) {
        return false;
    }
}
