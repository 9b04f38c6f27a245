/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package d.e.a.c.a.i;

public interface d_2 {

}
