/*
 * Polls every 500 ms, on a Timer thread, for the app last in the foreground. When it is WeChat or
 * QQ and that app's decoration is enabled, it shows a full-screen, translucent overlay that cannot
 * be touched or focused, playing a video or showing an image over that app. Any other app, or the
 * lack of a DecorateBean, removes the overlay. The timer only posts messages, and DecorateHandler
 * does all window work on the main looper. A non-null windowManager marks the overlay as attached.
 * onStartCommand clears any overlay and restarts polling, and onDestroy tears everything down.
 */
package com.quateno.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.android.library_common.application.App;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_imageloader.ImageLoaderManager;
import com.quateno.bean.DecorateBean;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.utils.AppUsageUtils;
import com.kwad.sdk.R;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DecorateService extends Service {

    private DecorateHandler handler;
    private Timer pollTimer;

    /**
     * Inflated once in onCreate and reused for every show, so it must be removed from the window
     * manager before it can be added again.
     */
    private View rootView;
    /**
     * Set in showDecorate and reset to null after each removeView. Polling reads it to decide
     * whether to show or hide.
     */
    private WindowManager windowManager;

    private ImageView imageView;
    private TXCloudVideoView videoView;
    private TXVodPlayer player;

    private static final int MSG_SHOW_WALLPAPER = 10210;
    private static final int MSG_HIDE_WALLPAPER = 10211;

    /**
     * Copied from the most recent show message and read by showDecorate for alpha, media type and
     * source.
     */
    private DecorateBean decorateBean;

    /**
     * Must run on the main thread with rootView not yet attached. Callers ensure this by sending a
     * show message only while windowManager is null.
     */
    private void showDecorate(boolean isWechat) {

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later reject TYPE_PHONE for app overlays, so TYPE_APPLICATION_OVERLAY
            // is used there.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        if (isWechat) {
            params.alpha = decorateBean.wechatAlpha;

        } else {
            params.alpha = decorateBean.qqAlpha;
        }

        params.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_TOUCHABLE together with FLAG_NOT_FOCUSABLE lets every touch and key event pass
        // through to the chat app beneath the overlay.
        params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        params.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;

        //解决刘海屏问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
             //允许图层显示到刘海区域
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The real size includes the system bars. On a 1080x2340 display the root gets 2340 px,
        // even when the usable area is shorter.
        final int screenHeight = getScreenHeight(DecorateService.this);
        ConstraintLayout root = rootView.findViewById(R.id.root);
        root.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));//高度取屏幕真实高度

        // Only one of the two views is made visible here. onStartCommand hides both, so a reused
        // rootView does not keep showing the other kind of media.
        if (decorateBean.isDynamic) {
            player.startPlay(decorateBean.sourceUrl);
            videoView.setVisibility(View.VISIBLE);
        } else {
            ImageLoaderManager.getInstance().getLoader().displayImage(rootView.getContext(), decorateBean.sourceUrl, imageView, com.quateno.project.R.drawable.icon_wallpager_default_8);
            imageView.setVisibility(View.VISIBLE);
        }
        windowManager.addView(rootView, params);
    }

    /**
     * Runs on the Timer thread and reads the DecorateBean afresh each tick, through a local that
     * shadows the field. Each app's switch preference defaults to true when it has never been
     * stored.
     */
    private void checkForegroundApp() {

        String packageName = AppUsageUtils.getLastForegroundPackage(getApplicationContext());
        DecorateBean decorateBean = CleanDataManager.getInstance().getDecorateBean();
        if (null != decorateBean) {
            if ("com.tencent.mm".equals(packageName)) {
                boolean wechat_switch_state = PrefsHelper.getInstance().getBoolean("decorate_wechat_switch_info", true);
                if (decorateBean.wechatChecked && wechat_switch_state && windowManager == null) {
                    Message message = Message.obtain();
                    message.what = MSG_SHOW_WALLPAPER;
                    message.obj = decorateBean;
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            } else if ("com.tencent.mobileqq".equals(packageName)) {
                boolean qq_switch_state = PrefsHelper.getInstance().getBoolean("decorate_qq_switch_info", true);
                if (decorateBean.qqChecked && qq_switch_state && windowManager == null) {
                    Message message = Message.obtain();
                    message.what = MSG_SHOW_WALLPAPER;
                    message.obj = decorateBean;
                    message.arg1 = 0;
                    handler.sendMessage(message);
                }
            } else {
                // Hiding is requested only while an overlay is attached, so a non-chat app in the
                // foreground does not post a message every 500 ms.
                if (null != windowManager && rootView != null) {
                    Message message = Message.obtain();
                    message.what = MSG_HIDE_WALLPAPER;
                    handler.sendMessage(message);
                }
            }
        } else {
            if (null != windowManager && rootView != null) {
                Message message = Message.obtain();
                message.what = MSG_HIDE_WALLPAPER;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Uses getRealSize, so the returned height counts the status and navigation bars as well as
     * the app area.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    private void initVideoPlayer() {
        // rootView must already be inflated, because the video view is looked up inside it.
        videoView = rootView.findViewById(com.quateno.project.R.id.videoView);
        //渲染模式, 填充 or 自适应
        videoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        //渲染角度
        videoView.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        videoView.setVisibility(View.VISIBLE);

        player = new TXVodPlayer(this);
        TXVodPlayConfig config = new TXVodPlayConfig();
        //自定义的缓存目录
        String cachePath;
        // /Android/data/<package name>/files/ 为应用的自定义目录，sd卡应用卸载后，该目录下的文件会全部被删除
        File downloadFileDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadFileDir != null) {
            cachePath = downloadFileDir.getAbsolutePath();
        } else {
            // Used only when external storage is unavailable and getExternalFilesDir returns null.
            cachePath = "/Android/data/" + App.getContext().getPackageName() + "/files/" + Environment.DIRECTORY_DOWNLOADS;
        }


        config.setCacheFolderPath(cachePath);
        config.setCacheMp4ExtName("bz");

        config.setMaxCacheItems(15); // 设置可缓存视频的最大个数
        config.setProgressInterval(200); // 设置播放进度回调间隔

        player.setConfig(config);
        // With auto-play, showDecorate only has to call startPlay with the URL. Looping and muting
        // keep the clip running silently behind the chat app.
        player.setAutoPlay(true);//自动播放
        player.setLoop(true);
        player.setMute(true);//静音
        player.setPlayerView(videoView);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Handler messages from the Timer thread are processed on the main looper, where views and
        // the window manager may be touched.
        handler = new DecorateHandler(Looper.getMainLooper());

        rootView = View.inflate(this, com.quateno.project.R.layout.layout_decorate, null);
        // Runs after inflation and before the image view lookup. The player and videoView then
        // exist before any show message can arrive.
        initVideoPlayer();
        imageView = rootView.findViewById(com.quateno.project.R.id.decorateIv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no further ticks can post messages. Pending ones are
        // then dropped by removeCallbacksAndMessages.
        if (null != pollTimer) {
            pollTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stopPlay(false);
        }
        if (null != windowManager) {
            windowManager.removeView(rootView);
            windowManager = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command cancels the previous timer, so at most one poller runs however often
        // the service is started.
        if (null != pollTimer) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (videoView != null && player != null) {
            player.stopPlay(false);
            videoView.stop(false);
            videoView.setVisibility(View.GONE);
        }

        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }

        // The overlay is removed so the next WeChat or QQ tick adds it again with the current
        // DecorateBean.
        if (null != windowManager) {
            windowManager.removeView(rootView);
            windowManager = null;
        }

        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkForegroundApp();
            }
        }, 0L, 500L);

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent. That intent is not read here.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    private class DecorateHandler extends Handler {

        public DecorateHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SHOW_WALLPAPER:
                    // Show messages carry the DecorateBean in obj and arg1: 1 for WeChat, 0 for QQ.
                    boolean isWechat = msg.arg1 == 1;
                    decorateBean = (DecorateBean) msg.obj;
                    showDecorate(isWechat);
                    break;
                case MSG_HIDE_WALLPAPER:
                    // The check makes a hide message that arrives after the overlay is already
                    // gone do nothing, instead of calling removeView on a detached view.
                    if (null != windowManager && rootView != null) {
                        if (player != null) {
                            player.stopPlay(false);
                        }
                        windowManager.removeView(rootView);
                        windowManager = null;
                    }
                    break;
            }

        }
    }
}
