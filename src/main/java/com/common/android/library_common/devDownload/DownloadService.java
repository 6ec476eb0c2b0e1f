/*
 * Runs as a started service that owns the DownloadManager singleton and turns intents into
 * download commands. Errors from the manager are forwarded to the static
 * DownloadStarter.errorListener. Each command intent must carry a fixed action string, an integer
 * "type" extra that chooses the operation, and a DLFileInfo under "appInfo".
 */
package com.common.android.library_common.devDownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class DownloadService extends Service {
    private DownloadManager downloadManager;

    /**
     * Binding is not supported, so the service is driven only through start commands.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        this.downloadManager = DownloadManager.getInstance(this);
        // Each callback reads DownloadStarter.errorListener when it fires, so the listener set
        // most recently is used; a null listener drops the error.
        this.downloadManager.setDownloadListener(new DownloadManager.DownloadListener() {
            public void onNoSdCard(int code, String msg) {
                DownloadStarter.DownloadErrorListener errorListener = DownloadStarter.errorListener;
                if (errorListener != null) {
                    errorListener.onNoSdCard(code, msg);
                }
            }

            public void onSdCardNotWritable(int code, String msg) {
                DownloadStarter.DownloadErrorListener errorListener = DownloadStarter.errorListener;
                if (errorListener != null) {
                    errorListener.onSdCardNotWritable(code, msg);
                }
            }

            public void onTaskListFull(int code, String msg) {
                DownloadStarter.DownloadErrorListener errorListener = DownloadStarter.errorListener;
                if (errorListener != null) {
                    errorListener.onTaskListFull(code, msg);
                }
            }
        });
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Intents with any other action are ignored.
            if ((intent != null) && (intent.getAction().equals("com.qw.android.services.IDownloadService"))) {
                // The type is -1 when the extra is absent, which falls through to default and does
                // nothing.
                int type = intent.getIntExtra("type", -1);
                DLFileInfo fileInfo = intent.getParcelableExtra("appInfo");
                switch (type) {
                    case 36870:
                        // A task is started only when the URL is non-empty and the manager has no
                        // task for that URL, so repeated start commands for one URL are ignored.
                        if ((!TextUtils.isEmpty(fileInfo.getUrl())) && (!this.downloadManager.isTaskExists(fileInfo.getUrl()))) {
                            this.downloadManager.startTask(fileInfo);
                        }
                        break;
                    case 36866:
                        // This command toggles the manager: it starts when nothing is downloading,
                        // and pauses otherwise.
                        if (!this.downloadManager.isDownloading()) {
                            this.downloadManager.start();
                            break;
                        }
                        this.downloadManager.pause();
                        break;
                    case 36871:
                        this.downloadManager.release();
                        // After stopSelf, a later start command creates the service again and runs
                        // onCreate.
                        stopSelf();
                        break;
                    case 36867:
                        // Add, resume and cancel need only a non-empty URL; unlike the start
                        // command, add does not check for an existing task.
                        if (!TextUtils.isEmpty(fileInfo.getUrl())) {
                            this.downloadManager.addTask(fileInfo);
                        }
                        break;
                    case 36868:
                        if (!TextUtils.isEmpty(fileInfo.getUrl())) {
                            this.downloadManager.resumeTask(fileInfo);
                        }
                        break;
                    case 36869:
                        if (!TextUtils.isEmpty(fileInfo.getUrl())) {
                            this.downloadManager.cancelTask(fileInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1 is Service.START_STICKY, so the system may restart the service with a null intent,
        // which the null check above skips.
        return 1;
    }
}
