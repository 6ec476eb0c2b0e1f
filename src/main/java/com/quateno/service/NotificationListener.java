/*
 * Logs each notification posted or removed and calls SystemHelper.ensureDaemonRunning on every
 * one. Notification traffic therefore works as a repeated trigger for that check. It targets API
 * 18, where these listener callbacks are available.
 */
package com.quateno.service;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.quateno.utils.SystemHelper;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationListener extends NotificationListenerService {
    private static final String TAG = "NotificationListener";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(TAG, "Notification posted");
        SystemHelper.ensureDaemonRunning();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i(TAG, "Notification removed");
        SystemHelper.ensureDaemonRunning();
    }
}
