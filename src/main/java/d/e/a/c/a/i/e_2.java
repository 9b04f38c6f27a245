/*
 * Declares an interface without any methods; implementing it adds no behavior.
 */
package d.e.a.c.a.i;

public interface e_2 {

}
