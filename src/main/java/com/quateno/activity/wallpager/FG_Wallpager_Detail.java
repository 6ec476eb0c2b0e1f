/*
 * Shows one wallpaper passed in through newArguments and lets the user set it as the device
 * wallpaper. A dynamic wallpaper previews in a TXVodPlayer; a static one shows the middle-size
 * image while the full source bitmap loads in the background. Setting a static wallpaper whose
 * bitmap is ready goes straight to WallpaperManager; otherwise the storage permission is checked,
 * the file is taken from the local cache or fetched by DownloadTask and DownloadCallback, and
 * applyLocalWallpaper finishes the job. Success is reported through an OnFuncSetSuccessEvent
 * tagged with this instance's taskId, which onFuncSetSuccessEvent matches before opening the
 * success dialog.
 */
package com.quateno.activity.wallpager;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.fragment.utils.FileUtil;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_Translucent;
import com.common.android.library_custom_dialog.CustomDialog;
import com.common.android.library_imageloader.BitmapCallback;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.quateno.activity.FG_Tab;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.project.R;
import com.quateno.ttldx.event.OnFuncSetSuccessEvent;
import com.quateno.ttldx.service.LdxWallpaperService;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FG_Wallpager_Detail extends FG_Tab implements EasyPermissions.PermissionCallbacks {
    /**
     * Shared by the player cache and buildCacheFileName, so both name cached files with the same
     * extension.
     */
    private static final String cacheExtension = "bz";
    @BindView(R.id.iv_wallpager)
    ImageView mIvWallpager;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_set_wallpaper)
    TextView mTvSetWallpaper;
    @BindView(R.id.vv_wallpager)
    TXCloudVideoView mVvWallpager;
    protected CustomDialog loadingDialog;
    /**
     * Read from the arguments in initWallpaperView; onClick skips setting while it is null.
     */
    protected BN_Wallpager wallpager;
    /**
     * Kept so onPermissionsGranted can resume the request after the permission dialog returns.
     */
    protected String videoUrl;
    /**
     * Random per instance, so an event posted for another detail screen carries a different id and
     * is ignored by onFuncSetSuccessEvent.
     */
    public int taskId = UUID.randomUUID().hashCode();
    private TXVodPlayer player;
    /**
     * Full-resolution source image; stays null until the loader's success callback fires, and
     * onClick falls back to the download path while it is null.
     */
    private Bitmap bitmap;
    /**
     * Mirrors onHiddenChanged so the player listener and onResume do not restart playback on a
     * hidden page.
     */
    private boolean hidden;

    /**
     * Must match the code passed to requestPermissions for onPermissionsGranted to act on the
     * result.
     */
    private static final int permissionRequestCode = 1059;


    public static Bundle newArguments(BN_Wallpager arguments) {
        Bundle args = new Bundle();
        // The key "wallpager" is the one initWallpaperView reads back.
        args.putSerializable("wallpager", arguments);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the base class to register this fragment with EventBus, which onFuncSetSuccessEvent
        // needs in order to receive anything.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built before initWallpaperView runs because that method touches the bound
        // image and video views.
        View rootView = addChildView(bindView(R.layout.fg_wallpager_detail, container), "");
        initWallpaperView();
        return rootView;
    }

    private void initWallpaperView() {
        Bundle args = this.getArguments();
        if (args != null) {
            wallpager = (BN_Wallpager) args.getSerializable("wallpager");
        }
        // Requires the arguments built by newArguments; wallpager is used here without a null
        // check.
        if (wallpager.isDynamic()) {
            initPlayer();
            player.startPlay(wallpager.getSourceUrl());
            mIvWallpager.setVisibility(View.GONE);
            mVvWallpager.setVisibility(View.VISIBLE);
        } else {
            mIvWallpager.setVisibility(View.VISIBLE);
            mVvWallpager.setVisibility(View.GONE);
            // The middle-size image is shown right away while the source image below loads, so a
            // preview appears before the full file arrives.
            ImageLoaderManager.getInstance().getLoader().displayImage(getActivity(), wallpager.getMiddleUrl(), mIvWallpager, 0);
            ImageLoaderManager.getInstance().getLoader().loadBitmapWithListener(getActivity(), wallpager.getSourceUrl(), mIvWallpager, new BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    FG_Wallpager_Detail.this.bitmap = bitmap;
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void loadVideoWallpaper(String videoUrl, boolean dynamic) {
        // A URL with a query such as "?sig=1" and the same URL without it map to one file name, so
        // a cached copy is found whatever the query.
        String videoFileName = buildCacheFileName(videoUrl);
        // Files go under the app's external Downloads directory in the AppConstants.fileWallpager
        // subfolder; the trailing separator lets videoPath serve as DownloadCallback's cache
        // directory.
        String videoPath = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        videoPath = FileUtil.createDir(videoPath + File.separator, AppConstants.fileWallpager) + File.separator;
        //初始化文件位置
        File toFile = new File(videoPath, videoFileName);
        boolean isVideoExist = toFile.exists();

        LogUtil.log("视频文件url = " + videoUrl + " 视频文件缓存地址 = " + videoFileName + " isVideoFileExist = " + isVideoExist);

        // A cached file skips the network; the dialog is dismissed because onClick may already
        // have shown one for dynamic wallpapers.
        if (isVideoExist) {
            LoadingDialogUtil.dismissLoadingDialog();
            applyLocalWallpaper(dynamic, toFile.getAbsolutePath());
        } else {
            LoadingDialogUtil.showLoadingWithText(getActivity(), "设置中...");
            // DownloadTask only submits an OkHttp call, so this thread ends quickly; the result
            // arrives in DownloadCallback.
            new Thread(new DownloadTask(this, videoUrl, videoPath, toFile, dynamic))
                    .start();
        }
    }

    public void initPlayer() {
        mVvWallpager.setRenderMode(0);
        mVvWallpager.setRenderRotation(0);
        player = new TXVodPlayer(getActivity());

        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        // The player caches into the same Downloads root with the "bz" extension, holding up to 15
        // items.
        playConfig.setCacheFolderPath(App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        playConfig.setCacheMp4ExtName(cacheExtension);
        playConfig.setMaxCacheItems(15);
        playConfig.setProgressInterval(200);
        Map<String, String> headers = new HashMap<>();
        playConfig.setHeaders(headers);
        player.setConfig(playConfig);
        // With autoplay on, startPlay in initWallpaperView begins playback without a separate
        // start call.
        player.setAutoPlay(true);
        player.setPlayerView(mVvWallpager);
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                switch (event) {
                    //页面隐藏时暂停播放
                    case 2004:
                    case 2013:
                        if (hidden) {
                            player.pause();
                        }
                        break;
                    case 2003:
                        mIvWallpager.setVisibility(View.GONE);
                        break;
                    case 2006:
                        restartPlayback();
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /**
     * Checks player because onDestroyView sets it to null.
     */
    private void restartPlayback() {
        if (player != null) {
            player.seek(0);
            player.resume();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Closes the dialog onClick opened before asking, since no load follows a denial.
        LoadingDialogUtil.dismissLoadingDialog();
        // After a permanent denial only the system settings screen can grant the permission, so a
        // dialog offering to open it is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("提示")
                    .setRationale("此功能需要存储权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("是").setNegativeButton("否").build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        String[] permissionArray = perms.toArray(new String[perms.size()]);

        if (requestCode == permissionRequestCode) {

            // Checked by name because perms lists only what was granted in this round.
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Uses the URL saved by onClick; the dynamic flag is read from the wallpaper again
                // since it is not stored.
                loadVideoWallpaper(videoUrl, wallpager.isDynamic());
            } else {
                ToastUtil.show(App.getContext(), "用户没有开启存储权限，影响后续操作");
            }

        }

    }

    @OnClick({R.id.ll_back, R.id.tv_set_wallpaper})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.tv_set_wallpaper:
                if (wallpager != null) {
                    //设置视频动态壁纸
                    if (wallpager.isDynamic()) {
                        LoadingDialogUtil.showLoadingWithText(getActivity(), this.getResources().getString(R.string.loading_hint));
                        videoUrl = wallpager.getSourceUrl();
                        // The loading dialog is shown before the permission check;
                        // onPermissionsDenied closes it again if access is refused.
                        ensureStoragePermission(videoUrl, true);
                    } else {
                        // A static wallpaper whose full bitmap has already loaded needs no file
                        // and no permission.
                        if (bitmap != null) {
                            setAsWallpaper(bitmap);
                        } else {
                            videoUrl = wallpager.getSourceUrl();
                            ensureStoragePermission(videoUrl, false);
                        }
                    }
                }
                break;
        }
    }

    private void ensureStoragePermission(String url, boolean dynamic) {
        // Without the permission the request is handed to EasyPermissions and the flow continues
        // in onPermissionsGranted or onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.ring_permission_hint),
                    permissionRequestCode,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        loadVideoWallpaper(url, dynamic);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Reports a user action with the source id through HomeApi; both outcomes are ignored.
     */
    protected void requestWallpaperAction(String action, String sourceId) {
        HomeApi.logUserAction(getActivity(), action, sourceId, new HttpCallback(getActivity()) {
            @Override
            protected void onError(BN_Exception exception) {

            }

            @Override
            protected void onSuccess(Object o) {

            }
        }, false, null);
    }

    protected String buildCacheFileName(String videoUrl) {
        // Only a '?' after the first character cuts the URL; index 0 or no '?' leaves it whole.
        // For example "v.mp4?t=9" becomes "v.mp4", which is hashed by getMD5 and given the "bz"
        // extension.
        int questionIndex = videoUrl.indexOf("?");
        if (questionIndex > 0) {
            videoUrl = videoUrl.substring(0, questionIndex);
        }

        LogUtil.log("md5Url = " + videoUrl);
        String md5Str = TXCCommonUtil.getMD5(videoUrl);
        return md5Str + "." + cacheExtension;
    }

    public void setAsWallpaper(Bitmap bitmap) {

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        // A failed setBitmap only prints the stack trace, so no event is posted and no success
        // dialog appears.
        try {
            wallpaperManager.setBitmap(bitmap);
            // The event carries taskId so that only this instance's onFuncSetSuccessEvent reacts.
            OnFuncSetSuccessEvent event = new OnFuncSetSuccessEvent();
            event.taskId = taskId;
            EventBus.getDefault().post(event);
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    protected void applyLocalWallpaper(boolean isDynamic, String filePath) {
        if (isDynamic) {
            // Persists the file path under AppConstants.spKeyFirstSetFilePath in the spExportFile
            // preferences before the wallpaper service is started with this instance's taskId.
            SharedPrefsHelper helper = new SharedPrefsHelper(App.getContext(), AppConstants.spExportFile);
            helper.put(AppConstants.spKeyFirstSetFilePath, filePath);

            setMonSdkUsingReason(true);
            LdxWallpaperService.startWallpaperTask(getActivity(), taskId);
        } else {
            // Decodes the cached file into a bitmap, keeps it for later clicks and applies it; a
            // load error does nothing.
            ImageLoaderManager.getInstance().getLoader().loadBitmapWithListener(getActivity(), filePath, mIvWallpager, new BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    FG_Wallpager_Detail.this.bitmap = bitmap;
                    setAsWallpaper(FG_Wallpager_Detail.this.bitmap);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Stops playback and detaches the listener before dropping the player, so the lifecycle
        // methods below see null and skip it.
        if (player != null) {
            player.stopPlay(false);
            player.setVodListener(null);
        }

        player = null;

        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuncSetSuccessEvent(OnFuncSetSuccessEvent event) {
        // EventBus delivers the event to every registered subscriber, so the id check keeps other
        // detail screens from opening the dialog.
        if (event.taskId == taskId) {
            Intent intent = AC_Translucent.createIntent(getActivity(), FG_SetSuccessDialog.class.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before pausing or resuming so player events arriving later see the current state.
        this.hidden = hidden;
        try {
            if (hidden) {
                if (player != null)
                    player.pause();
            } else {
                if (player != null)
                    player.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (player != null)
                player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A hidden page stays paused when the host resumes.
            if (player != null && !hidden)
                player.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
