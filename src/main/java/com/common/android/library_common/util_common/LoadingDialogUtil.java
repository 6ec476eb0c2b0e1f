/*
 * Builds a progress spinner, plus white message text when one is given, in code inside a
 * CustomDialog with a transparent window. The dialog is kept in a static field so that a later
 * show or dismiss call can reach it. The convenience show methods only fix the message and
 * cancelable arguments.
 */
package com.common.android.library_common.util_common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.android.library_custom_dialog.CustomDialog;

/**
 * One app-wide loading dialog: each show replaces the one already showing, and either dismiss
 * method closes it.
 */
public class LoadingDialogUtil {
    /**
     * Null whenever no loading dialog is tracked; set only after show() returns.
     */
    private static Dialog loadingDialog;

    public static void showLoading(Activity activity, String msg, boolean cancelable) {
        // Runs before the activity check, so even a call with a null or finishing activity closes
        // the previous dialog.
        dismissLoadingDialog();
        if (activity == null || activity.isFinishing()) return;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels, e.g. density 2.0 gives 32 px on every side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        // A null or empty message shows the spinner alone.
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(activity);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            content.addView(text);
        }
        Dialog dialog = new CustomDialog(activity);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        // Touches outside never close the dialog; cancelable only decides whether the back key
        // does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void showLoadingWithText(Activity activity, String msg) {
        showLoading(activity, msg, true);
    }

    public static void showNonCancelableLoading(Activity activity, String msg) {
        showLoading(activity, msg, false);
    }

    public static void showEmptyLoading(Activity activity) {
        showLoading(activity, null, true);
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                // Any exception from dismiss is printed and dropped, and the field is still
                // cleared below, so the next show starts fresh.
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }

    public static void dismissLoading() {
        dismissLoadingDialog();
    }
}
