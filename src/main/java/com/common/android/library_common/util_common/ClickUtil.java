package com.common.android.library_common.util_common;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a click counts only when at least MIN_INTERVAL ms passed since
 * the last click that counted. isValidClick answers "may this click go on?".
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
