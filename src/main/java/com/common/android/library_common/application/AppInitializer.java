package com.common.android.library_common.application;

import android.app.Application;
import android.content.Context;

import com.common.android.library_common.util_common.ActivityMgr;

/**
 * Start-up work of the common library, run once from App.onCreate.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();
    private boolean initialized;

    public static AppInitializer getInstance() {
        return instance;
    }

    /** Registers ActivityMgr for the activity lifecycle; later calls do nothing. */
    public synchronized void init(Context context) {
        if (initialized) return;
        initialized = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityMgr.getInstance());
    }
}
