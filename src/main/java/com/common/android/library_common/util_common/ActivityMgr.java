package com.common.android.library_common.util_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.common.android.library_common.logutil.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities of the process (registered as lifecycle callbacks by AppInitializer)
 * so the app can be closed as a whole.
 */
public class ActivityMgr implements Application.ActivityLifecycleCallbacks {
    private static final ActivityMgr instance = new ActivityMgr();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityMgr getInstance() {
        return instance;
    }

    /** Called when the app comes back from the background. */
    public static void onAppForeground(Context context) {
        LogUtil.log("app foreground: " + context.getPackageName());
    }

    /** Finishes every live activity; with killProcess the process is ended as well. */
    public void exitApp(boolean killProcess) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
