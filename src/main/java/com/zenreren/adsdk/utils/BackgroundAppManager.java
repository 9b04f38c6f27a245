/*
 * Counts activities between start and stop. It fires onBecameForeground when the count leaves 0
 * and onBecameBackground when it returns to 0. The other lifecycle callbacks do nothing. Listeners
 * sit in a copy-on-write list, so one can be added while a notification is running.
 */
package com.zenreren.adsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app's last started activity stops (background) and when one starts
 * again (foreground). The caller registers it with the Application.
 */
public class BackgroundAppManager implements Application.ActivityLifecycleCallbacks {
    private static BackgroundAppManager sInstance;
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Number of activities started but not yet stopped.
     */
    private int mStartedCount;

    public interface Listener {
        void onBecameBackground();

        void onBecameForeground();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return
     * that same instance.
     */
    public static synchronized BackgroundAppManager init(Application application) {
        if (sInstance == null) {
            sInstance = new BackgroundAppManager();
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 notifies; for example, a second activity starting while one is
        // visible raises the count to 2 silently.
        if (mStartedCount++ == 0) {
            for (Listener listener : mListeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps a stop without a matching start from driving the count below 0
        // or notifying twice.
        if (mStartedCount > 0 && --mStartedCount == 0) {
            for (Listener listener : mListeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
