// Stand-in for the list-adapter library's node type (not served by any registry), the item type of BaseNodeAdapter.
package d.e.a.c.a.f.d;

public abstract class b {
}
