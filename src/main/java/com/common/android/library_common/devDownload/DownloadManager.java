/*
 * Keeps one process-wide instance whose tasks map, keyed by URL in insertion order, holds every
 * queued DownloadRequest. addTask checks the folder and the queue size, resumeTask hands a request
 * to a single-thread executor, and the request's run calls back send for progress and onFinished,
 * which removes it and sends the final message. pause shuts the executor down but keeps the tasks;
 * release also drops them.
 */
package com.common.android.library_common.devDownload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queue of downloads, keyed by URL and run one at a time. Every registered handler gets a message
 * whose obj is the DownloadRequest: MSG_PROGRESS as the percentage grows, then MSG_DONE or
 * MSG_FAILED.
 */
public class DownloadManager {
    public static final int MSG_PROGRESS = 36864;
    public static final int MSG_DONE = 36865;
    public static final int MSG_FAILED = 36872;
    /**
     * DownloadService command types (intent extra "type").
     */
    public static final int TYPE_START_TASK = 36870;
    public static final int ERROR_NO_SD_CARD = 1;
    public static final int ERROR_SD_CARD_NOT_WRITABLE = 2;
    public static final int ERROR_TASK_LIST_FULL = 3;
    /**
     * addTask refuses a 21st queued URL.
     */
    private static final int MAX_TASKS = 20;
    private static DownloadManager instance;

    /**
     * Copy-on-write, since send runs on the download thread and walks this list while other
     * threads may register or unregister.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadRequest> tasks = new LinkedHashMap<>();
    /**
     * Created on the first resume and dropped by pause; its one thread runs requests one after
     * another in submit order.
     */
    private ExecutorService executor;
    private DownloadListener downloadListener;

    public interface DownloadListener {
        void onNoSdCard(int code, String msg);

        void onSdCardNotWritable(int code, String msg);

        void onTaskListFull(int code, String msg);
    }

    /**
     * The context is not used.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void registerHandler(Handler handler) {
        // A handler is added at most once, so it gets one message per event.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregisterHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public synchronized boolean isTaskExists(String url) {
        return tasks.containsKey(url);
    }

    public synchronized boolean isDownloading() {
        for (DownloadRequest request : tasks.values()) {
            // A request counts as soon as it is submitted, even while waiting behind another.
            if (!request.isStopped()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues the file without starting it. Reports through the listener when the folder is missing
     * or not writable, or when the queue is full.
     */
    public synchronized void addTask(DLFileInfo fileInfo) {
        // A URL already queued is ignored, even with a different folder or name.
        if (tasks.containsKey(fileInfo.getUrl())) {
            return;
        }
        if (fileInfo.getDirectory() == null) {
            if (downloadListener != null) {
                downloadListener.onNoSdCard(ERROR_NO_SD_CARD, "没有SD卡");
            }
            return;
        }
        File dir = new File(fileInfo.getDirectory());
        // The result of mkdirs is not checked; the test after it catches a missing or read-only
        // folder.
        dir.mkdirs();
        if (!dir.isDirectory() || !dir.canWrite()) {
            if (downloadListener != null) {
                downloadListener.onSdCardNotWritable(ERROR_SD_CARD_NOT_WRITABLE, "不能读写SD卡");
            }
            return;
        }
        if (tasks.size() >= MAX_TASKS) {
            if (downloadListener != null) {
                downloadListener.onTaskListFull(ERROR_TASK_LIST_FULL, "任务列表已满");
            }
            return;
        }
        tasks.put(fileInfo.getUrl(), new DownloadRequest(fileInfo, this));
    }

    /**
     * If addTask rejects the file, resumeTask finds no task and does nothing; if the URL was
     * already queued, that task is started.
     */
    public synchronized void startTask(DLFileInfo fileInfo) {
        addTask(fileInfo);
        resumeTask(fileInfo);
    }

    /**
     * Runs a queued task that is not running; an interrupted download restarts from the beginning.
     */
    public synchronized void resumeTask(DLFileInfo fileInfo) {
        DownloadRequest request = tasks.get(fileInfo.getUrl());
        // A running request is left alone, so a repeated start does not submit it twice.
        if (request != null && request.isStopped()) {
            request.setStopped(false);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(request);
        }
    }

    /**
     * Starts every queued task.
     */
    public synchronized void start() {
        for (DownloadRequest request : new ArrayList<>(tasks.values())) {
            resumeTask(request.getFileInfo());
        }
    }

    /**
     * Stops every task; they stay queued.
     */
    public synchronized void pause() {
        for (DownloadRequest request : tasks.values()) {
            request.setStopped(true);
        }
        // shutdownNow interrupts the worker and drops waiting runs; each request's read loop also
        // sees stopped and returns. The next resume makes a new executor.
        stopExecutor();
    }

    public synchronized void cancelTask(DLFileInfo fileInfo) {
        // Removing first lets the same URL be added again at once; the stopped flag ends its
        // worker.
        DownloadRequest request = tasks.remove(fileInfo.getUrl());
        if (request != null) {
            request.setStopped(true);
            request.getTempFile().delete();
        }
    }

    /**
     * Stops and drops every task.
     */
    public synchronized void release() {
        pause();
        tasks.clear();
    }

    private void stopExecutor() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    synchronized void onFinished(DownloadRequest request, boolean success) {
        // Removed on success and failure alike, so a failed URL can be queued again.
        tasks.remove(request.getFileInfo().getUrl());
        send(success ? MSG_DONE : MSG_FAILED, request);
    }

    void send(int what, DownloadRequest request) {
        for (Handler handler : handlers) {
            // Each handler gets its own Message with the same request as obj, delivered on that
            // handler's looper.
            Message.obtain(handler, what, request).sendToTarget();
        }
    }
}
