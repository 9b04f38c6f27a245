/*
 * Updates the cover image, play button, overlay and video container of a CpuVideoView as playback
 * callbacks arrive. Each method reaches these child views through static accessors on
 * CpuVideoView, then changes their visibility or reloads the cover bitmap from view.getBitmap("").
 * Delayed steps are posted on the cover image as task objects that hold this callback.
 */
package app.ads;

import android.view.View;
import com.hnyf.budoubao.api.CpuVideoView;

public class CpuVideoCover implements CoverCallback {
  public final CpuVideoView view;

  public CpuVideoCover(CpuVideoView view) {
    this.view = view;
  }

  @Override public void showCover() {
    CpuVideoView.getCoverImage(view).setVisibility(View.VISIBLE);
    CpuVideoView.getCoverImage(view)
        .setImageBitmap(view.getBitmap(""));
  }

  @Override public void hideCoverLater() {
    CpuVideoView.getCoverImage(view)
        .setImageBitmap(view.getBitmap(""));
    // HideCoverLaterTask runs 800 ms after posting, but the play button goes to GONE at once.
    CpuVideoView.getCoverImage(view).postDelayed(new HideCoverLaterTask(this), 800);
    CpuVideoView.getPlayButton(view).setVisibility(View.GONE);
  }

  @Override public void showThenHideCover() {
    CpuVideoView.getCoverImage(view).setVisibility(View.VISIBLE);
    CpuVideoView.getCoverImage(view)
        .setImageBitmap(view.getBitmap(""));
    CpuVideoView.getCoverImage(view).postDelayed(new ShowThenHideCoverTask(this), 2000);
    // The play button and overlay change to GONE only if they are VISIBLE now.
    if (CpuVideoView.getPlayButton(view).getVisibility() == View.VISIBLE) {
      CpuVideoView.getPlayButton(view).setVisibility(View.GONE);
    }
    if (CpuVideoView.getOverlayView(view).getVisibility() == View.VISIBLE) {
      CpuVideoView.getOverlayView(view).setVisibility(View.GONE);
    }
  }

  @Override public void playCompletion() {
    // 3 marks the completed state
    view.playState = 3;
    if (!CpuVideoView.shouldHideOnCompletion(view)) {
      // INVISIBLE keeps the container's layout space; the else branch uses GONE, which gives it
      // up.
      CpuVideoView.getVideoContainer(view).setVisibility(View.INVISIBLE);
      CpuVideoView.getCoverImage(view).setVisibility(View.VISIBLE);
      CpuVideoView.getCoverImage(view)
          .setImageBitmap(
              view.getBitmap(""));
      CpuVideoView.getPlayButton(view).setVisibility(View.VISIBLE);
    } else {
      CpuVideoView.getCoverImage(view).setVisibility(View.GONE);
      CpuVideoView.getVideoContainer(view).setVisibility(View.GONE);
    }
  }

  /**
   * Empty, so a stop call changes no views.
   */
  @Override public void onCoverStop() {

  }

  @Override public void resetCover() {
  }
}
