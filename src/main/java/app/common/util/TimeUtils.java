/*
 * Wall-clock time in epoch milliseconds. now and currentTime both return System.currentTimeMillis,
 * so callers may use either.
 */
package app.common.util;

/**
 * Milliseconds (MainDDActivity: 2000 ms between back presses; stored install and register times).
 * The seconds clock is base.util.TimeUtils.
 */
public class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
