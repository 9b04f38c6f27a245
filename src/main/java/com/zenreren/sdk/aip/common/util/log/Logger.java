/*
 * Printf-style logging behind one static switch that ADSDK.init sets from the config; log writes
 * at info level and debug at debug level.
 */
package com.zenreren.sdk.aip.common.util.log;

import android.util.Log;

/**
 * The ad layer's log, printf-style, silent unless SdkConfig opened it.
 */
public final class Logger {
    private static boolean open;

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public static void log(String tag, String format, Object... args) {
        if (open) {
            Log.i(tag, format(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (open) {
            Log.d(tag, format(format, args));
        }
    }

    private static String format(String format, Object... args) {
        // With no arguments the pattern is returned as is, so a lone percent sign in it is never
        // parsed.
        return args.length == 0 ? format : String.format(format, args);
    }
}
