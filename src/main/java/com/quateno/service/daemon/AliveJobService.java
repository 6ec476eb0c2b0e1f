/*
 * Restarts the daemon through DaemonManager each time the job starts, then ends the job at once; a
 * static flag records whether an instance of the service is alive.
 */
package com.quateno.service.daemon;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.quateno.service.daemon.utils.DaemonManager;

/**
 * Periodic job scheduled by AliveJobManager; each run restarts the daemon service.
 */
public class AliveJobService extends JobService {
    /**
     * Volatile because other threads read it through isRunning; it is true only between the
     * service's onCreate and onDestroy.
     */
    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        DaemonManager.getInstance(getApplicationContext()).startDaemon();
        // Returning false tells the system no work is still running, so the job ends right after
        // this call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks for no reschedule when the system stops the job.
        return false;
    }
}
