/*
 * Counts started activities: the first start fires onBecameForeground and the stop that brings the
 * count back to zero fires onBecameBackground. init registers the singleton with the Application
 * at most once. Listeners can be added before init but hear nothing until callbacks arrive.
 */
package com.quateno.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether the app is in the foreground by counting started activities, and tells
 * listeners when the count goes from 0 to 1 (foreground) or from 1 to 0 (background).
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static AppLifecycle instance;
    /**
     * A copy-on-write list lets a listener add or remove listeners while a notification loop runs.
     */
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;
    /**
     * Guards against registering the callbacks twice when init is called again.
     */
    private boolean registered;

    public static synchronized void init(Context context) {
        AppLifecycle lifecycle = getInstance();
        if (!lifecycle.registered) {
            lifecycle.registered = true;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycle);
        }
    }

    /**
     * Works before init too; listeners then wait until activities are tracked.
     */
    public static synchronized AppLifecycle getInstance() {
        if (instance == null) {
            instance = new AppLifecycle();
        }
        return instance;
    }

    public void addListener(LifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (0 to 1, foreground fires), then B starts (2), A stops (1), B stops
        // (0, background fires). Moving between activities starts the new one before stopping the
        // old, so no background event fires in between.
        if (startedCount++ == 0) {
            for (LifecycleListener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The greater-than-zero check keeps the count from going negative when a stop arrives
        // without a tracked start, such as for an activity started before init.
        if (startedCount > 0 && --startedCount == 0) {
            for (LifecycleListener l : listeners) {
                l.onBecameBackground();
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
