/*
 * Carries everything DownloadCallback needs (fragment, URL, cache directory, target file, dynamic
 * flag) and starts the download when run.
 */
package com.quateno.activity.wallpager;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class DownloadTask implements Runnable {
    final FG_Wallpager_Detail fragment;
    final String videoUrl;
    final String cacheDir;
    final File file;
    final boolean dynamic;

    DownloadTask(FG_Wallpager_Detail fragment, String videoUrl, String cacheDir, File file, boolean dynamic){
           this.fragment = fragment;
           this.videoUrl = videoUrl;
           this.cacheDir = cacheDir;
           this.file = file;
           this.dynamic =   dynamic;
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient();
        // 指定访问的服务器地址
        Request request = new Request.Builder().url(videoUrl).build();

        // enqueue returns at once and the request runs on OkHttp's own thread, so the thread
        // running this method only builds and submits the request.
        client.newCall(request).enqueue(new DownloadCallback(this));
    }
}
