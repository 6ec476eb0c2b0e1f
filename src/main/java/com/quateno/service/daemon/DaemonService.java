package com.quateno.service.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.android.library_common.logutil.LogUtil;

/**
 * Keep-alive service started by DaemonManager: does no work itself and asks the system to
 * restart it when killed.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("service", "DaemonService started");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
