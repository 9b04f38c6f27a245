// Stand-in for the list-adapter library's load-more view type (not served by any registry), held by d.e.a.c.a.i.f_2.
package d.e.a.c.a.h;

public abstract class b {
}
