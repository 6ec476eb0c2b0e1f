package com.common.android.library_common.devDownload;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a file to DownloadService, which queues and starts it.
 */
public class DownloadStarter {
    /**
     * Receives the DownloadManager errors reported through DownloadService; the latest listener
     * passed to start.
     */
    public static DownloadErrorListener errorListener;

    public interface DownloadErrorListener {
        void onNoSdCard(int code, String msg);

        void onSdCardNotWritable(int code, String msg);

        void onTaskListFull(int code, String msg);
    }

    public static void start(Context context, DLFileInfo fileInfo, DownloadErrorListener listener) {
        errorListener = listener;
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.qw.android.services.IDownloadService");
        intent.putExtra("type", DownloadManager.TYPE_START_TASK);
        intent.putExtra("appInfo", fileInfo);
        context.startService(intent);
    }
}
