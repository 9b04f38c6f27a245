/*
 * Epoch time in whole seconds, truncated from the millisecond clock by integer division.
 */
package base.util;

/**
 * Seconds (RewardVideoManager: 20 * 60 is 20 minutes). The millisecond clock is app.common.util.TimeUtils.
 */
public class TimeUtils {
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
