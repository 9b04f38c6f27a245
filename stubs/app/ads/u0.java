// Stand-in for the Baidu ad SDK's permission settings (not served by any registry): the stand-in reads nothing
// from the device, so the grants change nothing.
package app.ads;

public class u0 {
    public static void b(boolean allow) {
    }

    public static void e(boolean allow) {
    }

    public static void g(boolean allow) {
    }

    public static void i(boolean allow) {
    }
}
