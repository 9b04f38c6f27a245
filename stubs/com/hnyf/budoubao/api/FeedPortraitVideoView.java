// Stand-in for the Baidu ad SDK's portrait video player (not served by any registry): a placeholder with a word
// on it that "plays" for fifteen seconds, telling its cover handler when it starts, stops and completes.
package com.hnyf.budoubao.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.bd.mobpack.internal.Ui;

import app.ads.CoverCallback;

public class FeedPortraitVideoView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::complete;
    private final CoverCallback cover;
    private boolean playing;

    public FeedPortraitVideoView(Context context, CoverCallback cover) {
        super(context);
        this.cover = cover;
        Ui.word(this, "Video");
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setVideoMute(boolean mute) {
    }

    public void play() {
        playing = true;
        main.removeCallbacks(complete);
        main.postDelayed(complete, 15000);
        cover.hideCoverLater();
    }

    public void pause() {
        playing = false;
        main.removeCallbacks(complete);
        cover.onCoverStop();
    }

    private void complete() {
        playing = false;
        cover.playCompletion();
    }
}
