// Stand-in for the list-adapter library's default load-more view (not served by any registry), d.e.a.c.a.i.f_2's default.
package d.e.a.c.a.h;

public final class c_2 extends b {
}
