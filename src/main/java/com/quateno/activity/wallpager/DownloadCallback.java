/*
 * Receives the OkHttp result of a DownloadTask, writes the body to the task's target file and
 * hands the saved path back to the owning FG_Wallpager_Detail on the UI thread. Every failure,
 * whether network, HTTP status, save or a detached activity, ends in onFailure, which closes the
 * loading dialog and shows a retry toast on the main looper.
 */
package com.quateno.activity.wallpager;

import android.os.Handler;
import android.os.Looper;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.FileUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.utils.AlbumUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {
    final DownloadTask task;

    DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls this on its own worker thread, and onResponse also routes here from that
        // thread, so the dialog and toast work is posted to the main looper instead of run inline.
        LogUtil.log("okHttp下载文件失败 " + e.getMessage());
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadingDialogUtil.dismissLoadingDialog();
            ToastUtil.show(App.getContext(), "设置失败，请重新设置");
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        //清理缓存
        FileUtil.deleteFile(new File(task.cacheDir));

        // bytes() reads the whole body into memory before it is written.
        boolean saveFileFlag = AlbumUtil.saveFile(task.file.getAbsolutePath(),
                response.body().bytes());

        LogUtil.log("saveFileFlag " + saveFileFlag + " response thread = " + Thread.currentThread().getName() + " ui thread = " + Looper.getMainLooper().getThread().getName());

        if (saveFileFlag) {
            // 注意对 getActivity() 判空
            try {
                // getActivity() returns null once the fragment is detached; then the wallpaper
                // cannot be applied and the user gets the failure toast instead.
                if (task.fragment.getActivity() != null) {
                    task.fragment.getActivity().runOnUiThread(
                            () -> onDownloaded(task.dynamic, task.file));
                } else {
                    onFailure(call, new IOException("activity is gone"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onFailure(call, new IOException("save file failed"));
        }
    }

    private void onDownloaded(boolean isDynamic, File file) {
        LoadingDialogUtil.dismissLoadingDialog();
        task.fragment.applyLocalWallpaper(isDynamic, file.getAbsolutePath());
    }

}
