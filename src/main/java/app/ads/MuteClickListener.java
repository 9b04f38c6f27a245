package app.ads;

import android.view.View;

import com.hnyf.budoubao.api.CpuVideoView;

/**
 * Click handler that flips the mute flag stored on the given video view, then applies that flag to
 * the view's player.
 */
public class MuteClickListener implements View.OnClickListener {
    public final CpuVideoView videoView;

    public MuteClickListener(CpuVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // 根据当前静音状态更新图标，然后切换静音状态
        if (CpuVideoView.isMuted(videoView)) {
            CpuVideoView.getMuteButton(videoView).setImageBitmap(videoView.decodeBitmap(""));
        } else {
            CpuVideoView.getMuteButton(videoView).setImageBitmap(videoView.decodeBitmap(""));
        }
        CpuVideoView.setMuted(videoView, !CpuVideoView.isMuted(videoView));
        // This reads the flag after the flip above, so the player gets the new muted value, not
        // the old one.
        videoView.player.setVideoMute(CpuVideoView.isMuted(videoView));
    }
}
