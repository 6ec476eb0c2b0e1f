/*
 * Reads app and device identifiers from the PackageManager and secure settings, turning a missing
 * package into an empty or null result instead of an exception.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class DeviceInfoUtils {

    /** versionName of this app's package, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be unset in the manifest, so null is mapped to "" here as well.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The application's manifest meta-data value for key as a String, or null when absent. */
    public static String getMetaDataValue(Context context, String key) {
        try {
            // GET_META_DATA is needed or metaData comes back null; toString turns numeric or
            // boolean values into text, e.g. an integer 5 gives "5".
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
