// Stand-in for the list-adapter library's load-more module interface (not served by any registry),
// implemented by d.e.a.c.a.i.c_2: a(l) sets the load-more listener.
package d.e.a.c.a.g;

import androidx.annotation.Nullable;

public interface m {
    void a(@Nullable l listener);
}
