package com.common.android.library_common.devDownload;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Download folders and the entry point that starts a download.
 */
public class DownloadSetup {
    /**
     * Root folder of the downloads; set by init.
     */
    public static String downloadDir;

    public static void init(Context context) {
        downloadDir = getDownloadPath(context, "");
    }

    /**
     * The folder subPath under the app's download folder, created if missing; null when external
     * storage is unavailable.
     */
    public static String getDownloadPath(Context context, String subPath) {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (root == null) {
            return null;
        }
        File dir = new File(root, subPath);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Downloads url into dirPath as name.extension; the task carries name, which the handlers
     * match on.
     */
    public static void startDownload(Context context, String url, String extension, String dirPath, String name) {
        DLFileInfo fileInfo = new DLFileInfo();
        fileInfo.setUrl(url);
        fileInfo.setExtension(extension);
        fileInfo.setDirectory(dirPath);
        fileInfo.setName(name);
        fileInfo.setFileName(name + "." + extension);
        DownloadStarter.start(context, fileInfo, DownloadStarter.errorListener);
    }
}
