package com.quateno.service.daemon.utils;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.quateno.service.daemon.AliveJobService;

public class AliveJobManager {

    private static final int JOB_ID = 1;
    private static Context appContext;

    private static AliveJobManager instance;

    private JobScheduler jobScheduler;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static final AliveJobManager getInstance(Context context) {
        if (null == instance) {
            instance = new AliveJobManager(context);
        }
        return instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private AliveJobManager(Context context) {
        appContext = context;
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void scheduleJob() {
        if (AliveJobService.isRunning() || isDisabled()) {
            return;
        }
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(appContext, AliveJobService.class));
        builder.setPeriodic(3000);
        builder.setPersisted(true);
        builder.setRequiresCharging(true);
        JobInfo info = builder.build();
        jobScheduler.schedule(info);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancelJob() {
        if (isDisabled()) {
            return;
        }
        jobScheduler.cancelAll();
    }

    public static boolean isDisabled() {
        return false;
    }

}
