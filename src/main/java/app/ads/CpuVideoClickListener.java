/*
 * Handles taps on a video ad view. A tap on a playing video sets its state to 2 and pauses it, and
 * any other tap sets state 1 and passes the view to the shared CpuVideoManager for playback.
 */
package app.ads;

import android.view.View;

import com.hnyf.budoubao.api.CpuVideoView;
import com.hnyf.budoubao.api.FeedPortraitVideoView;

public class CpuVideoClickListener implements View.OnClickListener {
    /**
     * Every tap reads and writes this view's play state.
     */
    public final CpuVideoView videoView;

    public CpuVideoClickListener(CpuVideoView view) {
        this.videoView = view;
    }

    @Override
    public void onClick(View view) {
        // Pause when the video is playing, otherwise (re)start playback
        if (this.videoView.portraitVideoView != null && this.videoView.portraitVideoView.isPlaying()) {
            this.videoView.playState = 2;
            CpuVideoView.getPlayButton(this.videoView).setImageBitmap(this.videoView.getImageBitmap(""));
            this.videoView.pause();
            // Returning here keeps a pausing tap from reaching the play calls below.
            return;
        }

        // From state 3 the play button and cover image are hidden before playback starts, while
        // other states go straight to the manager.
        if (this.videoView.playState == 3)
        {
            this.videoView.playState = 1;

            CpuVideoView.getPlayButton(this.videoView).setVisibility(View.GONE);

            CpuVideoView.getPlayButton(this.videoView).setImageBitmap(this.videoView.getImageBitmap(""));
            CpuVideoView.getCoverImage(this.videoView).setVisibility(View.GONE);
            CpuVideoManager.getInstance().play(this.videoView);
        } else {
            this.videoView.playState = 1;
            CpuVideoManager.getInstance().play(this.videoView);
        }
    }
}
