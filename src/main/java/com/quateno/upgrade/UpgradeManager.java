/*
 * Sends the installed version name to SystemApi.requestAppUpgrade. On success, showDialog runs
 * only when the reply is enabled, carries a download URL and compareVersions ranks it newer. Its
 * button passes the URL to the system through openDownload. getInstance builds a fresh manager
 * each time, holding only the activity.
 */
package com.quateno.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.DeviceInfoUtils;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.api.system.SystemApi;
import com.quateno.bean.system.BN_AppVersion;

/**
 * Asks the server (common/appUpgradeInfo) for the newest version and offers it in a dialog whose
 * button opens the package URL. A forced upgrade cannot be dismissed.
 */
public class UpgradeManager {
    private final Activity activity;

    private UpgradeManager(Activity activity) {
        this.activity = activity;
    }

    public static UpgradeManager getInstance(Activity activity) {
        // Each call returns a new instance, so no state is shared between checks.
        return new UpgradeManager(activity);
    }

    /**
     * @param silent true for the automatic check at start: no toast when already up to date.
     */
    public void checkUpgrade(final boolean silent) {
        final String current = DeviceInfoUtils.getVersionName(activity);
        SystemApi.requestAppUpgrade(activity, current, new HttpCallback<BN_AppVersion>(activity, !silent) {
            @Override
            protected void onSuccess(BN_AppVersion info) {
                // All four conditions must hold; e.g. server "2.0.1" against installed "2.0"
                // compares as 1, so the dialog shows, while equal versions give 0 and, when not
                // silent, the toast.
                if (info != null && info.isEnabled() && !TextUtils.isEmpty(info.getDownloadUrl())
                        && compareVersions(info.getVersion(), current) > 0) {
                    showDialog(info);
                } else if (!silent) {
                    ToastUtil.showToast(activity, "已是最新版本");
                }
            }
        }, false, null);
    }

    private void showDialog(final BN_AppVersion info) {
        // The reply can arrive after the user has left the screen, and showing a dialog on a
        // finishing activity can fail.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(info.getAppDownloadTittle()) ? "发现新版本 " + info.getVersion() : info.getAppDownloadTittle())
                .setMessage(info.getRemark())
                .setCancelable(!info.isForcedUpgrade())
                .setPositiveButton("立即更新", (dialog, which) -> openDownload(info));
        if (!info.isForcedUpgrade()) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog upgradeDialog = builder.show();
        if (info.isForcedUpgrade()) {
            // The button's own listener would dismiss the dialog; a forced upgrade keeps it open.
            upgradeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openDownload(info));
        }
    }

    private void openDownload(BN_AppVersion info) {
        try {
            // Any failure, such as no app to handle the URL or a bad URI, is caught and only
            // logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dotted versions number by number ("1.10.0" > "1.9"); non-digits are ignored.
     */
    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            // A null version ranks below any other version, and two nulls are equal.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = a.split("\\."), pb = b.split("\\.");
        // The shorter list counts as zeros, so "1.0" equals "1"; "1.10.0" against "1.9" compares
        // 10 with 9 and returns 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? parse(pa[i]) : 0, y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        // Every non-digit is removed, so "3-beta2" parses as 32 and an all-letter part counts as
        // 0.
        String digits = s.replaceAll("\\D", "");
        // Only the first 18 digits are kept, so Long.parseLong cannot overflow; 19 nines would
        // exceed the long range.
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }
}
