package com.common.android.library_common.util_ui;

/**
 * Receives the permission results of the host activity (AC_ContainFGBase); a Fragment already
 * has this method.
 */
public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
