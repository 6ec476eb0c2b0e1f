/*
 * Routes each call to one of four android.util.Log levels behind the logEnabled flag. log, d,
 * debug and logWithTag go to debug, print and printWithTag to verbose, info to info, and error and
 * e to error.
 */
package com.common.android.library_common.logutil;

import android.util.Log;

/**
 * Static logging front for the app. Every call goes to android.util.Log while logging is
 * enabled; untagged calls use TAG.
 */
public class LogUtil {
    public static final String TAG = "LogUtil";
    /**
     * Starts true; every write method checks it before logging.
     */
    private static boolean logEnabled = true;

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null".
        if (logEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void print(String msg) {
        print(TAG, msg);
    }

    public static void print(String tag, String msg) {
        if (logEnabled) Log.v(tag, String.valueOf(msg));
    }

    public static void printWithTag(String tag, String msg) {
        print(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (logEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logEnabled) Log.e(tag, String.valueOf(msg));
    }
}
