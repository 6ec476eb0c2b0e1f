/*
 * Handles the OkHttp result of a PreviewDownloadTask for FG_Wallpager_Detail_Recycle, saving the
 * body to the task's file. When task.preview is true the download only fills the cache and nothing
 * is shown for success or failure; otherwise a saved file goes to the fragment's applyWallpaper on
 * the UI thread and a failure closes the loading dialog with a toast. Unlike DownloadCallback,
 * existing files are not cleared first.
 */
package com.quateno.activity.wallpager;

import android.os.Looper;

import com.common.android.library_common.application.App;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.utils.AlbumUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PreviewDownloadCallback implements Callback {
    final PreviewDownloadTask task;

    PreviewDownloadCallback(PreviewDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.log("okHttp下载文件失败 " + e.getMessage());
        // Runs on OkHttp's worker thread, so the UI work is sent through the activity; with no
        // activity attached the failure is only logged.
        if (!task.preview && task.fragment.getActivity() != null) {
            task.fragment.getActivity().runOnUiThread(() -> showSetFailed());
        }
    }

    private static void showSetFailed() {
        LoadingDialogUtil.dismissLoadingDialog();
        ToastUtil.show(App.getContext(), "设置失败，请重新设置");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) { // an error page is no wallpaper: cached, it would be reused for good
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        boolean saveFileFlag = AlbumUtil.saveFile(task.file.getAbsolutePath(),
                response.body().bytes());

        LogUtil.log("saveFileFlag " + saveFileFlag + " response thread = " + Thread.currentThread().getName() + " ui thread = " + Looper.getMainLooper().getThread().getName());

        // A preview download that saved its file needs no further action; the else branch below
        // fires only for a failed save.
        if (saveFileFlag && !task.preview) {
            // 注意对 getActivity() 判空
            try {
                // When the activity is gone, a successful non-preview download stays on disk
                // without being applied.
                if (task.fragment.getActivity() != null) {
                    task.fragment.getActivity().runOnUiThread(
                            () -> onDownloaded(task.dynamic, task.file));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!saveFileFlag) {
            onFailure(call, new IOException("save file failed"));
        }
    }

    private void onDownloaded(boolean isDynamic, File file) {
        task.fragment.applyWallpaper(isDynamic, file.getAbsolutePath());
    }
}
