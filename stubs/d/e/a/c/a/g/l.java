// Stand-in for the list-adapter library's load-more listener (not served by any registry), told by d.e.a.c.a.i.c_2.
package d.e.a.c.a.g;

public interface l {
    void a();
}
