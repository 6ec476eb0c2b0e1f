/*
 * Shows one 3D wallpaper passed in the intent: a static preview image first, then a GL view once
 * the wallpaper's files are in its download folder. If that folder already has entries, the
 * preview starts at once. Otherwise a progress dialog is added and a zip download is started, and
 * downloadHandler follows that download. The handler updates the percent text, dismisses the
 * dialog, and on completion copies the file to dir/id, deletes the download and starts the
 * preview. The set button stores the folder path in preferences and starts one of two wallpaper
 * services. Pause, resume and destroy are passed on to the GL view and renderer.
 */
package com.quateno.activity.threedimensions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DownloadManager;
import com.common.android.library_common.devDownload.DownloadRequest;
import com.common.android.library_common.devDownload.DownloadSetup;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.ClickUtil;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.gyf.immersionbar.ImmersionBar;
import com.quateno.activity.AC_Main_Base;
import com.quateno.activity.wallpager.FG_ProgressViewShow;
import com.quateno.bean.eventtypes.WallpaperSetSuccessEvent;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.project.R;
import com.quateno.service.ThreeDimensionsWallpaperService;
import com.quateno.ttldx.service.LdxWallpaperService;
import com.quateno.utils.AppUtils;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.FileCopier;
import com.common.android.library_common.fragment.utils.FileUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 3d壁纸详情页
 */
public class ThreeDimensionsDetailActivity extends AC_Main_Base {
    /**
     * The renderer and glSurfaceView are created together on the first preview and reused
     * afterwards; previewImage is hidden once the GL view is added to rootView.
     */
    private ImageView previewImage;
    private ViewGroup rootView;
    private ThreeDimensionsGLSurfaceView glSurfaceView;
    private GLRenderer renderer;

    //点击设置壁纸
    private void onSetWallpaperClick(View view) {
        // Returns at once when ClickUtil.isValidClick() is false, so no analytics event is sent
        // and no service is started.
        if (!ClickUtil.isValidClick()) return;
        AnalyticsEvents.onEvent("3d_set_200");
        // The stored path is the same per-wallpaper folder that init checks and downloads into; it
        // is saved under current_wallpaper_file_path before either service is started.
        String settingFilePath = DownloadSetup.getDownloadPath(this, "wallpager" + "/" + wallpaper.getId());
        PrefsHelper.getInstance().putString("current_wallpaper_file_path", settingFilePath);
        // Only one of the two services is started, chosen by AppUtils.useLdxWallpaper().
        if (AppUtils.useLdxWallpaper()) {
            LdxWallpaperService.startWallpaperTaskFrom(this, 0, false, 1);
        } else {
            ThreeDimensionsWallpaperService.start(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_dimensions_detail);
        // The status bar is transparent and fitsSystemWindows is false, so content draws under the
        // bar; init then sizes a spacer view to keep the layout below it.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).keyboardEnable(true).fitsSystemWindows(false).init();
        init();
    }

    private void init() {
        // 根据设备高度设置自定义状态栏高度
        View statusBar = findViewById(R.id.statusBarView);
        // The spacer's height is the status bar height from AppUtils, and its width matches the
        // parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight());
        statusBar.setLayoutParams(layoutParams);

        AnalyticsEvents.onEvent("3d_preview_100");
        findViewById(R.id.backIv).setOnClickListener(view -> onBackClick(view));
        previewImage = (ImageView) findViewById(R.id.previewIv);
        rootView = (ViewGroup) findViewById(R.id.rootView);
        // The handler is registered before any download is started below, and it stays registered
        // until onDestroy.
        DownloadManager.getInstance(this).registerHandler(downloadHandler);
        wallpaper = (BN_Wallpager) getIntent().getSerializableExtra("wallpaperEntity");
        // Without a wallpaper extra, init stops here: no image is loaded, no download is started
        // and the set button gets no listener.
        if (wallpaper == null) return;

        ImageLoaderManager.getInstance().getLoader().displayImage(this, wallpaper.getMiddleUrl(), previewImage, R.drawable.icon_wallpager_default);
        // The folder is wallpager/<id> under the DownloadSetup path; for example, id 42 gives
        // .../wallpager/42.
        String dirPath = DownloadSetup.getDownloadPath(this, "wallpager" + "/" + wallpaper.getId());
        File file = new File(dirPath);
        // A folder with at least one entry counts as already downloaded, so the preview opens with
        // no progress dialog and no download.
        if (file.list().length > 0) {//直接显示
            showPreview(dirPath);

        } else {//开始下载
            showProgress();
            String fileType = "zip";//拼接下载文件类型
            // The download goes into the parent wallpager folder, with the wallpaper id as its
            // name; the handler later matches that name against the id.
            DownloadSetup.startDownload(this, wallpaper.getSourceUrl(), fileType, DownloadSetup.getDownloadPath(this, "wallpager"), wallpaper.getId());
        }
        findViewById(R.id.decorateDetailSetTv).setOnClickListener(view -> onSetWallpaperClick(view));
    }

    private void showPreview(String dirPath) {
        // 添加3D视图
        if (renderer == null || glSurfaceView == null) {
            renderer = new GLRenderer(this, dirPath);
            glSurfaceView = new ThreeDimensionsGLSurfaceView(this, renderer);
        } else {
            renderer.setFilePath(dirPath);
            renderer.setNeedRefresh(true);
        }
        RelativeLayout.LayoutParams relLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The static image is hidden, and the GL view fills rootView, centred.
        previewImage.setVisibility(View.GONE);
        rootView.addView(glSurfaceView, relLayout);
    }

    // 下载进度解析
    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new Handler() {

        // Shows the value as text, so 42 becomes "42%"; the dialog is dismissed only when the
        // value is exactly 100.
        private void updatePercent(long percent) {
            updateProgressText(percent + "%");
            if (percent == 100) {
                if (progressFragment != null) {
                    progressFragment.dismissAllowingStateLoss();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DownloadRequest downloadRequest = null;
            if (msg.obj instanceof DownloadRequest) {
                downloadRequest = (DownloadRequest) msg.obj;
            }

            DLFileInfo fileInfo = downloadRequest.getFileInfo();

            // Only messages whose file name contains this wallpaper's id go further; all other
            // messages are ignored.
            if (fileInfo == null || !fileInfo.getName().contains(wallpaper.getId())) {
                return;
            }

            switch (msg.what) {
                case 36864: // 下载进度
                    // The text update is posted to the UI thread and skipped once the activity is
                    // finishing; the percent is logged either way.
                    long percent = downloadRequest.getProgress();
                    if (!isFinishing()) {
                        runOnUiThread(() -> updatePercent(percent));
                    }
                    LogUtil.printWithTag("percent", "" + percent);
                    break;

                case 36865: // 下载完成
                    if (progressFragment != null) {
                        progressFragment.dismissAllowingStateLoss();
                    }
                    LogUtil.print("3d11：下载完成");
                    // Copy and preview run only when the name equals the id exactly; a name that
                    // merely contains it just dismisses the dialog.
                    if (fileInfo.getName().equals(wallpaper.getId())) {
                        String targetFilePath = fileInfo.getDirectory() + "/" + wallpaper.getId();
                        LogUtil.print("3d11路径:" + targetFilePath);
                        try {
                            // The copy goes to <dir>/<id>, the same path passed to showPreview. A
                            // failed copy is logged, and the downloaded file is kept and no preview
                            // is shown.
                            FileCopier.copy(fileInfo.getDirectory() + "/" + fileInfo.getFileName(), targetFilePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                        // The source download is deleted only after the copy succeeds, and the
                        // preview then opens the copied path.
                        FileUtil.deleteFile(new File(fileInfo.getDirectory() + "/" + fileInfo.getFileName()));
                        showPreview(fileInfo.getDirectory() + "/" + wallpaper.getId());
                    }
                    break;

                case 36872: // 下载失败
                    // On failure only the dialog is dismissed, and the static preview image stays
                    // shown.
                    if (progressFragment != null) {
                        progressFragment.dismissAllowingStateLoss();
                    }
                    break;
            }
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No more download messages reach this activity after this point. detachView cancels the
        // render timer before the GL view reference is cleared, and rootView's children are
        // removed.
        DownloadManager.getInstance(this).unregisterHandler(downloadHandler);
        if (glSurfaceView != null) {
            glSurfaceView.detachView();
            glSurfaceView = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    /**
     * 设置壁纸成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WallpaperSetSuccessEvent event) {
        AnalyticsEvents.onEvent("3d_succeed_100");
        ToastUtil.show(ThreeDimensionsDetailActivity.this, "设置成功！");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both may still be null before the first preview. On pause the GL view stops before the
        // renderer, and onResume restarts them in the same order.
        if (glSurfaceView != null) glSurfaceView.onPause();
        if (renderer != null) renderer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glSurfaceView != null) glSurfaceView.onResume();
        if (renderer != null) renderer.resume();
    }

    /**
     * Set in init from the wallpaperEntity extra; the set click and every handler message read its
     * id.
     */
    private BN_Wallpager wallpaper;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 加载等待动画,显示下载进度
     */
    protected FG_ProgressViewShow progressFragment;

    /**
     * 显示动画
     */
    protected void showProgress() {
        // A new dialog is added only when none with this tag is already in the fragment manager.
        if (getSupportFragmentManager().findFragmentByTag(FG_ProgressViewShow.class.getSimpleName()) == null) {
            progressFragment = new FG_ProgressViewShow();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(progressFragment, FG_ProgressViewShow.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();//解决：IllegalStateException: Can not perform this action after onSaveInstanceState
        }
    }

    /**
     * 改变 加载文本
     */
    protected void updateProgressText(String loadTxt) {
        // Does nothing until showProgress has created the dialog.
        if (progressFragment != null)
            progressFragment.showLoading(loadTxt);
    }
}
