/*
 * Tracks load-more state for a BaseQuickAdapter: an enabled flag, a busy flag, a preload threshold
 * starting at 1, and a listener. The setters change these fields, and a(int) reads them to decide
 * whether to call the listener's a().
 */
package d.e.a.c.a.i;

import com.chad.library.adapter.base.BaseQuickAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.e.a.c.a.g.l;
import d.e.a.c.a.g.m;

public class c_2 implements m {

    public final BaseQuickAdapter<?, ?> e_4;
    public int d;
    public boolean b;
    public boolean c;
    public l a;

    public final void a(boolean enableLoadMore) {
        this.b = enableLoadMore;
    }

    public final boolean b() {
        return b;
    }

    public final boolean c() {
        return c;
    }

    public final int a() {
        return d;
    }

    public final void b(boolean loading) {
        this.c = loading;
    }

    @Override
    public void a(@Nullable l listener) {
        this.a = listener;
    }

    // Notifies the listener when enabled, not busy, and the position is within the threshold
    public final void a(int position) {
        if (b && !c) {
            // Example: with threshold 1, positions 0 and 1 fire and position 2 does not. The busy
            // flag changes only through b(boolean), so repeated calls keep firing until the caller
            // sets it.
            if (position <= d) {
                l listener = this.a;
                if (listener != null) {
                    listener.a();
                }
            }
        }
    }

    public final void b(int preLoadNumber) {
        this.d = preLoadNumber;
    }

    public c_2(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        e_4 = baseQuickAdapter;
        d = 1;
    }
}
