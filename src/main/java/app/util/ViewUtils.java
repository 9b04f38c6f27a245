/*
 * Enlarges a view's touch target by installing a TouchDelegate on its parent, with the view's hit
 * rectangle grown by the given amount on each side.
 */
package app.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {
    /**
     * Widens the view's tappable area by the given pixels on each side, through its parent.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        final View parent = (View) view.getParent();
        // A view that has no parent cannot get a delegate, so the call does nothing.
        if (parent == null) {
            return;
        }
        // Posting to the parent's queue defers the measurement until after any pending layout, so
        // getHitRect returns laid-out bounds.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                view.getHitRect(r);
                r.left -= left;
                r.top -= top;
                r.right += right;
                r.bottom += bottom;
                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces this one.
                parent.setTouchDelegate(new TouchDelegate(r, view));
            }
        });
    }
}
