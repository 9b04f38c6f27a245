/*
 * Holds one process-wide d.e.a.c.a.h.b value, which starts as a new d.e.a.c.a.h.c_2. Calling
 * a(config) replaces it for every later b() call.
 */
package d.e.a.c.a.i;

import androidx.annotation.NonNull;

public final class f_2 {

    public static final f_2 b = new f_2();
    @NonNull
    public static d.e.a.c.a.h.b a = new d.e.a.c.a.h.c_2();

    @NonNull
    public static final d.e.a.c.a.h.b b() {
        return a;
    }

    public static final void a(@NonNull d.e.a.c.a.h.b config) {
        f_2.a = config;
    }

    private f_2() {
    }
}
