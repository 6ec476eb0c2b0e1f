/*
 * Picks a vendor screen through the SystemHelper brand checks, or Build.BRAND for Meizu. If that
 * screen starts, the method stops there; if no brand matched or the start threw, it falls back to
 * AppUtils2.openAppSettings.
 */
package com.quateno.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

/**
 * Opens the settings page where the user lets the app run in the background. Vendors put it in
 * different places, so the brand's own manager is tried first, then the app details page.
 */
public class BackgroundRunUtils {

    public static void openSettings(Activity activity) {
        // Lower-cased so that any capitalization of the brand matches "meizu".
        String brand = Build.BRAND.toLowerCase();
        Intent intent = new Intent();
        // Lets the settings screen start as a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (SystemHelper.isHuaweiOrHonor()) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        } else if (SystemHelper.isXiaomi()) {
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        } else if (SystemHelper.isOppoOrRealme()) {
            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
        } else if (SystemHelper.isVivo()) {
            intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
        } else if (brand.contains("meizu")) {
            intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"));
        }
        // An explicit component that is not installed throws ActivityNotFoundException here; it is
        // caught so the fallback still runs.
        try {
            if (intent.getComponent() != null) {
                activity.startActivity(intent);
                // Returns only after a vendor screen has started, which skips the fallback.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reached when no brand matched, so no component was set, or when starting the vendor
            // screen failed.
            AppUtils2.openAppSettings(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
