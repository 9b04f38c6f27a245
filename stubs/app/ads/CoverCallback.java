// Stand-in for the Baidu ad SDK's content-video cover callback and its delayed cover tasks (not served by any
// registry): the player tells it when it starts, stops and completes; app.ads.CpuVideoCover implements it.
package app.ads;

import android.view.View;

import com.hnyf.budoubao.api.CpuVideoView;

public interface CoverCallback {
    void showCover();

    void hideCoverLater();

    void showThenHideCover();

    void playCompletion();

    void onCoverStop();

    void resetCover();

    class HideCoverLaterTask implements Runnable {
        private final CpuVideoCover cover;

        HideCoverLaterTask(CpuVideoCover cover) {
            this.cover = cover;
        }

        @Override
        public void run() {
            CpuVideoView.getCoverImage(cover.view).setVisibility(View.GONE);
        }
    }

    class ShowThenHideCoverTask implements Runnable {
        private final CpuVideoCover cover;

        ShowThenHideCoverTask(CpuVideoCover cover) {
            this.cover = cover;
        }

        @Override
        public void run() {
            CpuVideoView.getCoverImage(cover.view).setVisibility(View.GONE);
        }
    }
}
