/*
 * Bundles the URL, target file, dynamic flag and the preview switch read by
 * PreviewDownloadCallback, and submits the download when run.
 */
package com.quateno.activity.wallpager;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class PreviewDownloadTask implements Runnable {
    final FG_Wallpager_Detail_Recycle fragment;
    final String videoUrl;
    final boolean preview;
    final File file;
    final boolean dynamic;

    PreviewDownloadTask(FG_Wallpager_Detail_Recycle fragment, String videoUrl, boolean preview, File file, boolean dynamic){
           this.fragment = fragment;
           this.videoUrl = videoUrl;
           this.preview = preview;
           this.file = file;
           this.dynamic =   dynamic;
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient();
        // 指定访问的服务器地址
        Request request = new Request.Builder().url(videoUrl).build();

        // enqueue returns immediately; the download and the callback run on OkHttp's threads, not
        // on the thread executing run.
        client.newCall(request).enqueue(new PreviewDownloadCallback(this));
    }
}
