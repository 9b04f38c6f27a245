/*
 * Lazily builds the single XzSdkCoreImpl with double-checked locking and returns it on every call.
 */
package com.zenreren.adsdk.core;

import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;

/**
 * The SDK's entry: one core for the process, created on first use.
 */
public final class XzAdSdkManager {
    /**
     * volatile lets the unlocked first check see a fully built core; the second check under the
     * lock stops two threads from creating two.
     */
    private static volatile XzSdkCoreImpl sCore;

    public static XzSdkCoreImpl get() {
        if (sCore == null) {
            synchronized (XzAdSdkManager.class) {
                if (sCore == null) {
                    sCore = new XzSdkCoreImpl();
                }
            }
        }
        return sCore;
    }
}
