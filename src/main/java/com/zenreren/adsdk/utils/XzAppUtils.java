/*
 * Reaches the current Application reflectively through the framework's ActivityThread; any failure
 * of the lookup or the invocation returns null rather than throwing.
 */
package com.zenreren.adsdk.utils;

import android.app.Application;

public class XzAppUtils {
    /**
     * The process's Application, from the framework (ActivityThread.currentApplication), so the SDK
     * reaches it before or without initSdk.
     */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
