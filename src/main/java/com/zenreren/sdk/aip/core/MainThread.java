/*
 * Main-thread helpers; getHandler makes a new main-looper Handler on every call, so post always
 * queues the runnable for a later turn of the loop.
 */
package com.zenreren.sdk.aip.core;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    /**
     * Runs at once when already on the main thread, else posts.
     */
    public static void runOnMain(Runnable runnable) {
        // When this runs inline on the main thread, the runnable has finished before runOnMain
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
