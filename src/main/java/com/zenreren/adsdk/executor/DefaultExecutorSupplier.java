/*
 * Gives the SDK its executors by asking ThreadPoolManager on every call, with no caching; the
 * eager singleton holds no state of its own.
 */
package com.zenreren.adsdk.executor;

import app.client.main.core.executor.ThreadPoolManager;

import java.util.concurrent.Executor;

/**
 * The SDK's executors are the app's: ThreadPoolManager's background pool and main thread.
 */
public class DefaultExecutorSupplier {
    private static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();

    public static DefaultExecutorSupplier getInstance() {
        return INSTANCE;
    }

    public Executor forBackgroundTasks() {
        return ThreadPoolManager.getInstance().getBackgroundExecutor();
    }

    public Executor forMainThreadTasks() {
        return ThreadPoolManager.getInstance().getMainExecutor();
    }
}
