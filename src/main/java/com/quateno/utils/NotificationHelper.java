/*
 * Builds and posts app notifications, cancels them as a group, and offers helpers that ask the
 * activity manager whether the app is in front and that collapse the status bar. One lazily
 * created instance holds the notification manager, a context, an "HH:mm" formatter and the list of
 * ids posted under SESSION_TAG. showNotification checks flags in the "sugarBean" preferences,
 * builds a notification with a custom layout and a click intent, records the id when the tag is
 * SESSION_TAG, then posts it. cancelByTag and cancelAll later cancel every recorded id and empty
 * the list.
 */
package com.quateno.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.common.android.library_common.logutil.LogUtil;
import com.quateno.project.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class NotificationHelper {

    private static volatile NotificationHelper instance;

    /** Tag whose notification ids are tracked so they can be cancelled together. */
    public static final String SESSION_TAG = UUID.randomUUID().toString();
    private NotificationManager notificationManager;
    private Context context;

    /**
     * Ids posted with SESSION_TAG, appended in showNotification and emptied by cancelByTag, with
     * no synchronization around either access.
     */
    private List<Integer> notificationIds = null;
    private SimpleDateFormat timeFormat;

    /**
     * The given context is kept for the singleton's whole lifetime and is used for every later
     * system service, preference and resource lookup.
     */
    private NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationIds = new ArrayList<Integer>();
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /**
     * Called before every O-and-later notification; creating a channel whose id already exists
     * does not add a second channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String channelID,String channelNAME,int level){
        NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    /**
     * Double-checked locking on the volatile field: the context passed on the first call is the
     * one kept, and contexts passed on later calls are ignored.
     */
    public static NotificationHelper getInstance(Context context) {

        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }



    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isTopActivity(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.size() > 0 && TextUtils.equals(mContext.getPackageName(), tasks.get(0).topActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * @return true 后台  false 前台
     */
    public static boolean isAppInBackground(Context context) {
        try {
            boolean isInBackground = false;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses!= null) {
                for (ActivityManager.RunningAppProcessInfo processInfo: runningProcesses) {
                    if (processInfo.processName.equals(context.getPackageName())) {

                        LogUtil.logWithTag(context.getPackageName(), "此appimportace =" +
                                processInfo.importance+",context.getClass().getName()="+context.getClass().getName());

                        if (processInfo.importance !=
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            LogUtil.logWithTag(context.getPackageName(), "处于后台" +
                                    processInfo.processName);
                            isInBackground = true;

                        } else {
                            LogUtil.logWithTag(context.getPackageName(), "处于前台"+
                                    processInfo.processName);
                            isInBackground = false;
                        }
                        // Only the first process with a matching name is examined.
                        break;
                    }
                }
            }
            return isInBackground;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void cancelByTag(String tag) {
        List<Integer> notificationList = null;
        if (tag.equals(SESSION_TAG)) {
            notificationList = notificationIds;
        }

        if (notificationList != null) {
            int count = notificationList.size();
            for (int index = 0; index < count; ++index) {
                notificationManager.cancel(tag, notificationList.get(index));
            }
            notificationList.clear();
        }
    }

    /**
     * Logs the class name and application label of the most recent task's top activity; an empty
     * task list or an unknown package throws to the caller.
     */
    public void logTopActivity() throws Exception {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        String packageName = task.topActivity.getPackageName();

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
        String applicationName = packageInfo.applicationInfo.loadLabel(pm).toString();

        LogUtil.log("#### ->" + task.topActivity.getClassName());
        LogUtil.log("#### ->" + applicationName);
    }


    /**
     * Cancels by id with no tag, so it does not remove notifications that showNotification posted
     * under a tag.
     */
    public void cancelNotification(int notifityId){
        if (notificationManager != null) {
            notificationManager.cancel(notifityId);
        }
    }

    @SuppressLint("WrongConstant")
    public void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarManager = statusBarService.getClass();
            Method collapse = statusBarManager.getMethod("collapsePanels");
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int NOTIFICATION_ID = 17;

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void showNotification(String tag, String title, String message, Intent intent) {

        if (!context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
                .getBoolean("newMessage_remind",true)){
            return;
        }

        if(!context.getSharedPreferences("sugarBean",Context.MODE_PRIVATE)
                .getBoolean("newMessage_exit",true)){
            return;
        }

        if(!context.getSharedPreferences("sugarBean",Context.MODE_PRIVATE)
                .getBoolean("newMessage_exit",true)){
            return;
        }

        Notification notification = null;

        // On O and later the "push" channel is created with high importance before building,
        // because a notification needs a channel there; earlier versions use the legacy
        // constructor with ticker text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("push", "push", NotificationManager.IMPORTANCE_HIGH);
            Notification.Builder builder = new Notification.Builder(context, "push")
                    .setSmallIcon(R.drawable.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true);
            notification = builder.build();
        }else{
            notification = new Notification(R.drawable.app_icon, context
                    .getResources().getString(com.qq.e.R.string.app_name)
                    + "下载中...", System.currentTimeMillis());
        }

        // Sound and vibration defaults are added independently, each from its own preference flag
        // that defaults to on.
        if(context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
                .getBoolean("newMessage_sound",true)){
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if(context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE)
                .getBoolean("newMessage_vibration",true)){
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        // The custom layout shows the icon, title, message and the current time formatted by
        // timeFormat, for example 14:05.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        views.setImageViewResource(R.id.notification_large_icon, R.drawable.app_icon);
        views.setTextViewText(com.qb.adsdk.R.id.notification_title, title);
        views.setTextViewText(R.id.notification_text, message);
        views.setTextViewText(R.id.notification_time, timeFormat.format(new Date()));
        notification.contentView = views;

        // Casting the millisecond clock to int keeps only its low 32 bits; the result is used as
        // the PendingIntent request code.
        int __id = (int) System.currentTimeMillis();

        if(intent!=null){
            // A random action makes each intent distinct, so FLAG_UPDATE_CURRENT does not reuse or
            // overwrite the PendingIntent of an earlier notification.
            intent.setAction(UUID.randomUUID().toString());
            //关键的一步，设置启动模式，两种情况
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, __id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;
        }else{
            //关键的一步，设置启动模式，两种情况
            Intent _intent = new Intent();
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            _intent.setAction(UUID.randomUUID().toString());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, __id, _intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;
        }

        // The notification id is the hash of a random UUID, so two notifications share an id only
        // if their hashes collide.
        int THIS_NOTIFY_ID = UUID.randomUUID().hashCode();
        // Only ids posted under SESSION_TAG are recorded, so only those can later be cancelled
        // through cancelByTag.
        if (tag.equals(SESSION_TAG)) {
            notificationIds.add(THIS_NOTIFY_ID);
        }

        notificationManager.notify(tag, THIS_NOTIFY_ID, notification);
    }

    /**
     * Cancels only the tracked SESSION_TAG notifications, not every notification the app has
     * posted.
     */
    public void cancelAll() {
        cancelByTag(SESSION_TAG);
    }
}
