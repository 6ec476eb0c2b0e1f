package com.quateno.service.daemon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.android.library_common.logutil.LogUtil;
import com.quateno.service.daemon.SinglePixelActivity;

import java.lang.ref.WeakReference;

public class ScreenActivityManager {

    private static ScreenActivityManager instance;
    private static final String TAG = "ScreenManager";

    private Context context;
    private WeakReference<Activity> activityRef;

    private ScreenActivityManager(Context context) {
        this.context = context;
    }

    public static ScreenActivityManager getInstance(Context context) {
        if (null == instance) {
            instance = new ScreenActivityManager(context);
        }
        return instance;
    }

    public void finishActivity() {
        if (LogUtil.isLogEnabled()) {
            LogUtil.d("准备结束SinglePixelActivity...");
        }
        if (null != this.activityRef) {
            Activity activity = activityRef.get();
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public void startActivity() {
        if (LogUtil.isLogEnabled()) {
            LogUtil.d("准备启动SinglePixelActivity...");
        }
        Intent intent = new Intent(context, SinglePixelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
