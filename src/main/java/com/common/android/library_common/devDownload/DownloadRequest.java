package com.common.android.library_common.devDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download task: fetches the file with an HTTP GET into a temporary file, then renames it to
 * the final name. It is the obj of every message DownloadManager sends about it.
 */
public class DownloadRequest implements Runnable {
    private final DLFileInfo fileInfo;
    private final DownloadManager manager;
    private volatile long progress;
    /**
     * True until DownloadManager submits the task, and again once it is paused or cancelled.
     */
    private volatile boolean stopped = true;
    /**
     * Counts the starts. A worker left from before a pause and a new start gives the file and the
     * result over to the newer one.
     */
    private volatile int starts;

    DownloadRequest(DLFileInfo fileInfo, DownloadManager manager) {
        this.fileInfo = fileInfo;
        this.manager = manager;
    }

    public DLFileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * Percentage downloaded, 0 to 100.
     */
    public long getProgress() {
        return progress;
    }

    boolean isStopped() {
        return stopped;
    }

    void setStopped(boolean stopped) {
        if (!stopped) {
            starts++;
        }
        this.stopped = stopped;
    }

    File getTempFile() {
        return new File(fileInfo.getDirectory(), fileInfo.getFileName() + ".tmp");
    }

    @Override
    public void run() {
        final int start = starts;
        if (stopped) {
            return;
        }
        progress = 0;
        File temp = getTempFile();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stopped || start != starts) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && done * 100 / total != progress) {
                        progress = done * 100 / total;
                        manager.send(DownloadManager.MSG_PROGRESS, this);
                    }
                }
            }
            if (start != starts) {
                return;
            }
            File target = new File(fileInfo.getDirectory(), fileInfo.getFileName());
            target.delete();
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("cannot rename " + temp + " to " + target);
            }
            progress = 100;
            manager.onFinished(this, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (start == starts) {
                temp.delete();
                if (!stopped) {
                    manager.onFinished(this, false);
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
