// Stand-in for the Baidu ad SDK's content-video manager (not served by any registry): plays one CpuVideoView at
// a time, pausing the one playing before.
package app.ads;

import android.view.View;

import com.hnyf.budoubao.api.CpuVideoView;

import java.lang.ref.WeakReference;

public class CpuVideoManager {
    private static final CpuVideoManager INSTANCE = new CpuVideoManager();
    private WeakReference<CpuVideoView> current = new WeakReference<>(null);

    public static CpuVideoManager getInstance() {
        return INSTANCE;
    }

    public void play(CpuVideoView view) {
        CpuVideoView before = current.get();
        if (before != null && before != view && before.portraitVideoView.isPlaying()) {
            before.playState = 2;
            before.pause();
        }
        current = new WeakReference<>(view);
        CpuVideoView.getVideoContainer(view).setVisibility(View.VISIBLE);
        view.portraitVideoView.play();
    }
}
