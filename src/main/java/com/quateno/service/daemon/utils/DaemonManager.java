package com.quateno.service.daemon.utils;

import android.content.Context;
import android.content.Intent;

import com.common.android.library_common.logutil.LogUtil;
import com.quateno.service.daemon.DaemonService;

public class DaemonManager {

    private static volatile DaemonManager instance;
    private static Context appContext;
    private static ScreenOffListener listener;

    private ScreenReceiverUtil screenReceiver;
    private ScreenActivityManager screenManager;
    private AliveJobManager jobManager;

    private DaemonManager() {
    }

    public static DaemonManager getInstance(Context context) {
        appContext = context;

        if (instance == null) {
            synchronized (DaemonManager.class) {
                if (instance == null) {
                    instance = new DaemonManager();
                }
            }
        }
        return instance;
    }

    private ScreenReceiverUtil.ScreenStateListener screenListener = new ScreenReceiverUtil.ScreenStateListener() {

        @Override
        public void onUserPresent() {

        }

        @Override
        public void onScreenOff() {
            LogUtil.d("screen off");
            screenManager.startActivity();
            if (null != listener) {
                listener.onScreenOff();
            }
        }

        @Override
        public void onScreenOn() {
            screenManager.finishActivity();
        }
    };

    private void startDaemonService() {
        try {
            LogUtil.e("service", "startDaemonService");
            Intent intent = new Intent(appContext, DaemonService.class);
            appContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopDaemonService() {
        try {
            Intent intent = new Intent(appContext, DaemonService.class);
            appContext.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(ScreenOffListener screenOffListener) {
        listener = screenOffListener;
        // 注册屏幕监听
        screenReceiver = new ScreenReceiverUtil(appContext);
        screenManager = ScreenActivityManager.getInstance(appContext);
        screenReceiver.registerScreenListener(screenListener);
        // 开启jobScheduler
        if (!AliveJobManager.isDisabled()) {
            jobManager = AliveJobManager.getInstance(appContext);
            jobManager.scheduleJob();
        }
    }

    public void unregister() {
        if (null != screenReceiver) {
            screenReceiver.unregisterScreenListener();
        }
    }

    public void initDefault() {
        init(null);
    }

    public void startDaemon() {
        startDaemonService();
    }

    public void stopDaemon() {
        stopDaemonService();
    }

    public interface ScreenOffListener {
        void onScreenOff();
    }
}
