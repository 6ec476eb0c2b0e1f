/*
 * Gathers app-wide helpers: the app label, the current process name, the status bar height, click
 * throttling, a device brand check and a wallpaper config switch. The process name is read from
 * /proc first, with polling of ActivityManager as the fallback. isFastDoubleClick and isFastClick
 * share one static lastClickTime, so a call to either resets the window that both measure from.
 */
package com.quateno.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.common.android.library_common.application.App;
import com.quateno.application.MainApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public class AppUtils {
    /**
     * Read once when the class loads. getStatusBarHeight resolves resources through this captured
     * context.
     */
    private static Context appContext = App.getContext();
    private static final int FAST_CLICK_DELAY_MS = 1000;
    /**
     * Stays zero until the first check of either click method, so that first call sees a huge gap
     * and reports not fast.
     */
    private static long lastClickTime;


    public static String getAppLabel() {
        try {
            // Returns null only when the package lookup throws NameNotFoundException.
            PackageInfo packageInfo = MainApplication.getInstance().getPackageManager().getPackageInfo(MainApplication.getInstance().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return MainApplication.getInstance().getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String readProcessNameFromCmdline() {
        BufferedReader reader = null;
        try {
            int pid = Process.myPid();
            String filePath = "/proc/" + pid + "/cmdline";
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), StandardCharsets.ISO_8859_1));
            StringBuilder processName = new StringBuilder();
            int c;
            // Reads one char per byte until the NUL after the name (read returns 0) or the end of
            // the stream (-1). The NUL-separated arguments after the name are therefore never
            // read.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Exception e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returning null on any failure lets getProcessName fall back. An empty file yields an
        // empty string rather than null, so no fallback happens in that case.
        return null;
    }

    public static String getProcessName(Context context) {
        String processName = readProcessNameFromCmdline();
        return processName == null ? getProcessNameFromActivityManager(context) : processName;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Polls every 100 ms until this pid appears with a non-empty name. There is no time limit,
        // so the calling thread stays here until a name is found.
        while (true) {
            List processList = activityManager.getRunningAppProcesses();
            if (processList != null) {
                Iterator iterator = processList.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Stays -1 when the framework's status_bar_height dimen is not found.
        int statusHeight = -1;
        int resourceId = appContext.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = appContext.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isFast;
        // Uses a fixed 1000 ms window, the same value as FAST_CLICK_DELAY_MS. For example, taps
        // 600 ms apart give true.
        if (timeD < 1000L) {
            isFast = true;
        } else {
            isFast = false;
        }
        lastClickTime = time;
        return isFast;
    }

    public static boolean isFastClick(int delay) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        boolean isFast;
        // The window is chosen by the caller. The time is stored even when a click counts as fast,
        // so steady taps 800 ms apart with delay 1000 all stay fast.
        isFast = timeD < delay;

        lastClickTime = time;
        return isFast;
    }

    /**
     * 是否是vivo手机
     */
    public static boolean isVivoDevice(){
        return Build.BRAND.equalsIgnoreCase("vivo");
    }

    /**
     * The "set_ldx" app config item with view = "1" sets 3D wallpapers through
     * LdxWallpaperService instead of ThreeDimensionsWallpaperService.
     */
    public static boolean useLdxWallpaper() {
        return AppUtils2.VALUE_ONE.equals(AppUtils2.getAppConfigValue(AppUtils2.SET_LDX_KEY, AppUtils2.VIEW_KEY));
    }
}
