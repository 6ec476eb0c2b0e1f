/*
 * Works out app usage from the system usage-stats service, either as which package was used last
 * and how long this app spent in the foreground over the past week, or as the last package to move
 * to the foreground over the past month. The week-based methods go through queryUsageStats2 and
 * then pick an entry by last-used time or by package name. That query can open the usage-access
 * settings screen as a side effect. getLastForegroundPackage instead walks the raw event stream
 * directly.
 */
package com.quateno.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 获取最近一次在操作的 app
 */
public class AppUsageUtils {

    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms, computed in long from the first factor so it cannot
     * overflow int.
     */
    private static final long ONE_WEEK_MILLIS = 7L * 24 * 3600 * 1000;

    /**
     * 查找自己应用的时间
     */
    public static UsageStats findOwnUsageStats(Context context, long startTime,long endTime) {
        // Returns the first entry whose package equals this app's package, or null when the query
        // came back empty (after the settings screen was opened) or the app has no entry.
        List<UsageStats> usageStatsList = queryUsageStats2(context,startTime,endTime);
        if (usageStatsList != null && !usageStatsList.isEmpty()) {
            for (UsageStats usageStats : usageStatsList) {
                if (TextUtils.equals(usageStats.getPackageName(), context.getPackageName())) {
                    return usageStats;
                }
            }

        }
        return null;
    }

    public static String getMostRecentPackageName(Context context){
        long now = System.currentTimeMillis();
        // The window is the last seven days, so an app not used in that time cannot be returned;
        // an empty string stands for no data at all.
        UsageStats mostRecentUsageStats = getMostRecentUsageStats(context,now - ONE_WEEK_MILLIS,now);
        return (mostRecentUsageStats == null ? "" :mostRecentUsageStats.getPackageName());

    }

    /**
     * 最近一个月内最后一次切到前台的应用包名，没有则返回 null
     */
    public static String getLastForegroundPackage(Context context) {
        // The window runs from the same moment one calendar month ago up to now.
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, -1);
        long beginTime = calendar.getTimeInMillis();
        UsageEvents usageEvents = ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                .queryEvents(beginTime, endTime);
        // One Event object is reused; getNextEvent overwrites its fields on each pass, so nothing
        // from it is kept except the copied package name.
        UsageEvents.Event currentEvent = new UsageEvents.Event();
        String lastRunningApp = null;
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(currentEvent);
            // Each foreground event overwrites the previous result, so the last such event in the
            // stream wins; null is returned if none occurred.
            if (currentEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                lastRunningApp = currentEvent.getPackageName();
            }
        }
        return lastRunningApp;
    }

    private static UsageStats getMostRecentUsageStats(Context context, long startTime, long endTime) {
        List<UsageStats> usageStatsList = queryUsageStats2(context,startTime,endTime);
        if (usageStatsList != null && !usageStatsList.isEmpty()) {
            UsageStats recentStats = null;
            for (UsageStats usageStats : usageStatsList) {
                // Keeps the entry with the largest getLastTimeUsed; on a tie the strict comparison
                // keeps the earlier entry in the list.
                if (recentStats == null
                        || recentStats.getLastTimeUsed() < usageStats.getLastTimeUsed()) {
                    recentStats = usageStats;
                }
            }
            return recentStats;
        }
        return null;
    }

    public static boolean isOwnAppForeground(final Context context) {
        // This judges the foreground from last-used times over the past week rather than live
        // state, and it may open the settings screen when no stats are available.
        String mostRecentPackageName = getMostRecentPackageName(context);
        return TextUtils.equals(mostRecentPackageName, context.getPackageName());
    }

    public static long getOwnForegroundTime(Context context) {
        long now = System.currentTimeMillis();
        UsageStats usageStats = findOwnUsageStats(context, now - ONE_WEEK_MILLIS,now);
        // Yields 0 both when this app has no entry and when the query was empty.
        if (usageStats != null) {
            long time = usageStats.getTotalTimeInForeground();
            return time;
        }
        return 0;
    }

    /**
     * 查询使用统计，没有数据时打开“有权查看使用情况的应用”设置页并返回 null
     */
    public static List<UsageStats> queryUsageStats2(Context context, long startTime, long endTime){
        // The application context is used, so starting the settings activity from it needs
        // FLAG_ACTIVITY_NEW_TASK below.
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService("usagestats");
        List<UsageStats> ustang = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, endTime);
        // An empty result is also what the service returns when usage access has not been granted,
        // so the user is sent to grant it and callers get null.
        if (ustang == null || ustang.size() == 0) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
            return null;
        }
        return ustang;
    }
}
