package com.common.android.library_common.util_common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context, so a finishing activity does not leak through them.
 * Empty texts are not shown.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int msgResId) {
        if (context == null) return;
        showToast(context, context.getString(msgResId));
    }
}
