package com.quateno.ttldx.service;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.activity.threedimensions.GLRenderer;
import com.quateno.application.MainApplication;
import com.quateno.bean.eventtypes.WallpaperSetSuccessEvent;
import com.quateno.ttldx.event.OnFuncSetSuccessEvent;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.AppUtils;
import com.quateno.utils.SystemHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import image.ImageUtils;
import screen.ScreenUtils;

public class LdxWallpaperService extends WallpaperService {

    protected static final int SPLASH_DELAY = 0b1010101;
    public static final String SP_EXPORT_FILE = AppConstants.spExportFile;
    public static final String KEY_FIRST_SET = AppConstants.spKeyFirstSetFilePath;
    public static final String VIDEO_WP_ENGINE = "video_wp_engine";
    public static final String INTENT_EXTRA_VIDEO_FILE_PATH = "intent_extra_video_file_path";
    public static final String INTENT_ACTION_REQUEST_SET_VIDEO_WALLPAPER = "intent_action_request_set_video_wallpaper";
    public static final String INTENT_ACTION_REQUEST_CHANGE_WALLPAPER = "intent_action_request_change_wallpaper";
    public static final String VALUE_VOL = "intent_extra_vol_value";
    public static final String ACTION_VOL = "intent_action_vol_set";
    public static final String VALUE_PLAY = "intent_extra_play_value";
    public static final String ACTION_PLAY = "intent_action_wall_play";
    public static final String ARG_RESPONSE_CODE = "arg_response_code";
    public static final int RESPONSE_DRAW_FIRST_FRAME_FAIL = -273;
    public static final int RESPONSE_DRAW_FIRST_FRAME_SUCCESS = 273;
    public static final int RESPONSE_VIDEO_FILE_NOT_EXIST = -546;
    public static final int RESPONSE_VIDEO_PLAY_ERROR = 546;
    private VideoEngine videoEngine;
    private String videoPath;
    protected boolean dynamic = true;
    protected boolean muted = true;
    protected boolean screenOn = true;
    protected int taskId;
    protected int fromSource;

    /**
     * setPackage limits delivery to this app, which the not-exported receivers require.
     */
    private static void sendSetVideoBroadcast(Context c, String filePath) {
        Intent intent = new Intent();
        intent.setAction(INTENT_ACTION_REQUEST_SET_VIDEO_WALLPAPER);
        intent.setPackage(c.getPackageName());
        intent.putExtra(INTENT_EXTRA_VIDEO_FILE_PATH, filePath);
        c.sendBroadcast(intent);
    }

    public static void sendVolumeBroadcast(Context c, boolean vol) {
        Intent intent = new Intent();
        intent.setAction(ACTION_VOL);
        intent.setPackage(c.getPackageName());
        intent.putExtra(VALUE_VOL, vol);
        c.sendBroadcast(intent);
    }

    /**
     * The extra keys "taskId", "dynamic" and "from" must match onStartCommand. Omitted extras
     * default to taskId 0, dynamic true and from 0.
     */
    public static void startWallpaperTask(final Context c, int taskId) {
        Intent intent = new Intent(c, LdxWallpaperService.class);
        intent.putExtra("taskId", taskId);
        c.startService(intent);
    }

    public static void startDynamicWallpaperTask(final Context c, int taskId, boolean dynamic) {
        Intent intent = new Intent(c, LdxWallpaperService.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("dynamic", dynamic);
        c.startService(intent);
    }

    public static void startWallpaperTaskFrom(final Context c, int taskId, boolean dynamic, int source) {
        Intent intent = new Intent(c, LdxWallpaperService.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("dynamic", dynamic);
        intent.putExtra("from", source);
        c.startService(intent);
    }

    private void openLiveWallpaperPicker() {
        try {
            SystemHelper.notifyGuideClosed(true);
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            ComponentName localComponentName = new ComponentName(this, LdxWallpaperService.class);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, localComponentName);
            // NEW_TASK is required because the activity is started from a service context.
            // Failures such as a missing picker are only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is stored before the broadcast goes out, so a sync that runs after the receiver has
     * acted reads the same state.
     */
    public static void sendPlayStateBroadcast(Context c, boolean play) {
        new SharedPrefsHelper(c, "sugarBean").put("WALLPAPER_BECOME_BACK", play);
        Intent intent = new Intent();
        intent.setAction(ACTION_PLAY);
        intent.setPackage(c.getPackageName());
        intent.putExtra(VALUE_PLAY, play);
        c.sendBroadcast(intent);
    }

    public class VideoEngine extends Engine {
        @Nullable
        private MediaPlayer mediaPlayer;
        @Nullable
        private SurfaceHolder surfaceHolder;
        @Nullable
        private GestureDetector gestureDetector;

        private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LogUtil.log("onDoubleTap " + e.toString());
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent event) {
                LogUtil.log("onLongPress " + event.toString());
                super.onLongPress(event);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                LogUtil.log("onScroll distanceX = " + distanceX + " distanceY = " + distanceY);
                // Scrolling the home screen counts as coming back. It marks the screen on and sets
                // the resume flag before syncing.
                screenOn = true;
                new SharedPrefsHelper(LdxWallpaperService.this, "sugarBean").put("WALLPAPER_BECOME_BACK", true);
                syncPlaybackWithVisibility();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LogUtil.log("onSingleTapUp " + e.toString());
                return super.onSingleTapUp(e);
            }
        };

        public VideoEngine() {
        }

        private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    LogUtil.log("接收到的action = " + action);
                    if (TextUtils.equals(action, INTENT_ACTION_REQUEST_SET_VIDEO_WALLPAPER)) {
                        videoPath = intent.getStringExtra(INTENT_EXTRA_VIDEO_FILE_PATH);
                        LogUtil.log("接收到的视频文件路径 = " + videoPath);
                        // An empty or missing path gives RESPONSE_VIDEO_FILE_NOT_EXIST. A valid
                        // file with dynamic off gets no response and is not played.
                        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
                            LogUtil.log("文件不存在");
                            sendResponse(RESPONSE_VIDEO_FILE_NOT_EXIST);
                        } else {
                            if (dynamic) {
                                playVideo(new File(videoPath));
                            }
                        }
                    } else if (TextUtils.equals(action, ACTION_VOL)) {
                        // vol=true means sound on. The stored WALLPAPER_MUTE is its inverse and is
                        // read back by the sync.
                        boolean vol = intent.getBooleanExtra(VALUE_VOL, false);
                        muted = !vol;
                        new SharedPrefsHelper(LdxWallpaperService.this, "sugarBean").put("WALLPAPER_MUTE", muted);
                    } else if (TextUtils.equals(action, ACTION_PLAY)) {
                        boolean playState = intent.getBooleanExtra(VALUE_PLAY, false);
                        if (mediaPlayer != null) {
                            if (playState) {
                                mediaPlayer.setVolume(muted ? 0.0f : 1.0f, muted ? 0.0f : 1.0f);
                                mediaPlayer.start();
                            } else {
                                mediaPlayer.pause();
                            }
                        }
                    }
                    // This chain is separate from the one above, but an intent carries only one
                    // action, so at most one branch of the two chains runs.
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        LogUtil.e("screenStatus", "screen_on");
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Screen off clears screenOn and broadcasts play=false. That stores
                        // WALLPAPER_BECOME_BACK=false, and this receiver, which also gets
                        // ACTION_PLAY, then pauses the player.
                        LogUtil.e("screenStatus", "screen_off");
                        screenOn = false;
                        sendPlayStateBroadcast(LdxWallpaperService.this, false);
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        LogUtil.e("screenStatus", "screen_present");
                        screenOn = true;
                        sendPlayStateBroadcast(LdxWallpaperService.this, true);
                    }
                } else {
                    LogUtil.log("intent为空,不合理,请检查代码");
                }
            }
        };

        /**
         * After this, the engine has no player until playVideo runs again.
         */
        public void releasePlayer() {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    // Not valid while idle or still preparing; reset below covers it.
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        protected void showStaticFrame(File file) {
            if (surfaceHolder != null) {
                // Drawing happens in the holder's surfaceCreated callback. Each call adds another
                // callback, which removes itself once it has run.
                surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        holder.removeCallback(this);
                        Bitmap bitmap = ImageUtils.decodeSampledBitmap(LdxWallpaperService.this, file.getAbsolutePath(), ScreenUtils.getScreenWidth(App.getContext()), ScreenUtils.getScreenHeight(App.getContext()) + ScreenUtils.getNavigationBarHeight(App.getContext()));
                        int widthBit = bitmap.getWidth();
                        int heightBit = bitmap.getHeight();
                        int screenWidth = ScreenUtils.getScreenWidth(App.getContext());
                        int screenHeight = ScreenUtils.getScreenHeight(App.getContext()) + ScreenUtils.getNavigationBarHeight(App.getContext());
                        // A positive value means the image is wider than the screen. The screen
                        // height includes the navigation bar. For example, a 1920x1080 image is
                        // 1.778 wide per unit of height, while a 1080x2400 screen is 0.45. The
                        // difference is positive, so the image is scaled to height 2400, about
                        // 4267 wide, and drawn from the left edge.
                        float difScale = widthBit * 1.0f / heightBit - screenWidth * 1.0f / screenHeight;
                        if (difScale > 0) {
                            bitmap = ImageUtils.scaleToHeight(bitmap, screenHeight);
                        } else {
                            bitmap = ImageUtils.scaleToWidth(bitmap, screenWidth);
                        }
                        Canvas c = surfaceHolder.lockCanvas();
                        c.drawBitmap(bitmap, 0, 0, null);
                        surfaceHolder.unlockCanvasAndPost(c);
                        if (firstLaunch) {
                            SystemHelper.notifyGuideClosed(true);
                            firstLaunch = false;
                        } else {
                            sendResponse(RESPONSE_DRAW_FIRST_FRAME_SUCCESS);
                            WallpaperInfo info = WallpaperManager.getInstance(LdxWallpaperService.this).getWallpaperInfo();
                            LogUtil.log("wallpaperInfo = " + info);
                            if (info != null) {
                                String serviceName = info.getServiceName();
                                if ("com.quateno.ttldx.service.LdxWallpaperService".equals(serviceName)) {
                                    String packageName = info.getPackageName();
                                    LogUtil.log("wallpaperInfo.packageName = " + packageName);
                                    if (App.getContext().getPackageName().equals(packageName)) {
                                        AnalyticsEvents.onEvent(getApplicationContext(), "home0_button_set_wallpaper_completed");
                                        LogUtil.log("壁纸设置成功 文件路径 = " + file.getAbsolutePath());
                                        new SharedPrefsHelper(LdxWallpaperService.this, "sugarBean").put("WALLPAPER_VIDEO_PATH", file.getAbsolutePath());
                                        OnFuncSetSuccessEvent m = new OnFuncSetSuccessEvent();
                                        m.taskId = taskId;
                                        EventBus.getDefault().post(m);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    }
                });
            }
        }

        public void playVideo(File file) {
            // This local shadows the muted field, so it sets only this player's starting volume
            // and leaves the field alone. Sound is on only when the volSet preference is true and
            // the app is in the background.
            boolean muted;
            muted = !new SharedPrefsHelper(App.getContext(), "sugarBean").getBoolean(AppConstants.volSet, false) || !MainApplication.getInstance().isInBackground();
            if (surfaceHolder != null) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    // The listener and data source have to be set before prepareAsync. Playback
                    // begins only in onVideoPrepared.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setSurface(surfaceHolder.getSurface());
                    mediaPlayer.setOnPreparedListener(player -> onVideoPrepared(file, player));
                    LogUtil.e("dj", file.getAbsolutePath());
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResponse(RESPONSE_VIDEO_PLAY_ERROR);
                    Toast.makeText(LdxWallpaperService.this, "无法播放该文件", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no surface yet, the call fails, but videoPath is already set.
                // onSurfaceCreated will play it once a surface exists.
                sendResponse(RESPONSE_DRAW_FIRST_FRAME_FAIL);
            }
        }

        /**
         * The first prepared video after the service is created only closes the guide. Every later
         * one reports success. It also records analytics, saves the path and posts the taskId, but
         * only when the active wallpaper is this service from this package. The video is started
         * in both cases.
         */
        private void onVideoPrepared(File file, MediaPlayer mp) {
            LogUtil.e("wallsservice", firstLaunch + "");
            if (firstLaunch) {
                SystemHelper.notifyGuideClosed(true);
                firstLaunch = false;
            } else {
                sendResponse(RESPONSE_DRAW_FIRST_FRAME_SUCCESS);
                WallpaperInfo info = WallpaperManager.getInstance(LdxWallpaperService.this).getWallpaperInfo();
                LogUtil.log("wallpaperInfo = " + info);
                if (info != null) {
                    String serviceName = info.getServiceName();
                    if ("com.quateno.ttldx.service.LdxWallpaperService".equals(serviceName)) {
                        String packageName = info.getPackageName();
                        LogUtil.log("wallpaperInfo.packageName = " + packageName);
                        if (App.getContext().getPackageName().equals(packageName)) {
                            AnalyticsEvents.onEvent(getApplicationContext(), "home0_button_set_wallpaper_completed");
                            LogUtil.log("壁纸设置成功 文件路径 = " + file.getAbsolutePath());
                            new SharedPrefsHelper(LdxWallpaperService.this, "sugarBean").put("WALLPAPER_VIDEO_PATH", file.getAbsolutePath());
                            OnFuncSetSuccessEvent m = new OnFuncSetSuccessEvent();
                            m.taskId = taskId;
                            EventBus.getDefault().post(m);
                        }
                    }
                }
            }
            // The video is started whatever the visibility. A later sync pauses it if needed.
            mp.start();
        }

        private void sendResponse(int i) {
            Intent intent = new Intent();
            intent.setAction("intent_action_response_result");
            intent.setPackage(LdxWallpaperService.this.getPackageName());
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_RESPONSE_CODE, i);
            // videoPath is sent along and may be null.
            bundle.putString(INTENT_EXTRA_VIDEO_FILE_PATH, videoPath);
            intent.putExtras(bundle);
            LdxWallpaperService.this.sendBroadcast(intent);
            LogUtil.log("发送设置壁纸响应code = " + i);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            IntentFilter filter = new IntentFilter();
            filter.addAction(INTENT_ACTION_REQUEST_SET_VIDEO_WALLPAPER);
            filter.addAction(ACTION_VOL);
            filter.addAction(ACTION_PLAY);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            LdxWallpaperService.this.registerReceiverNotExported(actionReceiver, filter);
            LogUtil.e("engineCreate", "registerReceiver");
            setTouchEventsEnabled(true);
            gestureDetector = new GestureDetector(LdxWallpaperService.this.getApplicationContext(), gestureListener);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            gestureDetector = null;
            LogUtil.e("engineCreate", "registeronDestroy");
            LdxWallpaperService.this.unregisterReceiver(actionReceiver);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            LogUtil.log("ldxWallpaperService onSurfaceChanged = " + videoPath);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceHolder = holder;
            LogUtil.log("ldxWallpaperService onSurfaceCreated = " + videoPath);
            if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
                if (dynamic) {
                    playVideo(new File(videoPath));
                } else {
                    showStaticFrame(new File(videoPath));
                }
            }
        }

        /**
         * The player is released with the surface. onSurfaceCreated rebuilds it from videoPath.
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            LogUtil.log("ldxWallpaperService onVisibilityChanged." + "visible = " + isVisible() + " mPlayer = " + mediaPlayer+",mute="+muted);
            try {
                if (isVisible()) {
                    // Unregistering before registering again keeps a single registration for the
                    // receiver. The try block absorbs the IllegalArgumentException that
                    // unregisterReceiver throws when the receiver is not registered.
                    unregisterReceiver(actionReceiver);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(INTENT_ACTION_REQUEST_SET_VIDEO_WALLPAPER);
                    filter.addAction(ACTION_VOL);
                    filter.addAction(ACTION_PLAY);
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    filter.addAction(Intent.ACTION_USER_PRESENT);
                    registerReceiverNotExported(actionReceiver, filter);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            syncPlaybackWithVisibility();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
        }

        /**
         * The check runs 500 ms later on the service handler, so it sees the preference values
         * written just before. It does nothing when there is no player or the screen is off.
         * Playback starts only when the engine is visible and WALLPAPER_BECOME_BACK is true, which
         * defaults to false. In every other case the player is paused.
         */
        protected void syncPlaybackWithVisibility() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && screenOn) {
                        SharedPrefsHelper sh = new SharedPrefsHelper(LdxWallpaperService.this, "sugarBean");
                        // This reloads the field from the stored value, which defaults to muted,
                        // so a volume change made through ACTION_VOL is applied on the next sync.
                        muted = sh.getBoolean("WALLPAPER_MUTE", true);
                        boolean result = sh.getBoolean("WALLPAPER_BECOME_BACK", false);
                        LogUtil.e("wallpagerback", result +","+isVisible());
                        if (isVisible() && result) {
                            mediaPlayer.setVolume(muted ? 0.0f : 1.0f, muted ? 0.0f : 1.0f);
                            if (!mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                            }
                        } else {
                            mediaPlayer.pause();
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * This flag is shared by every engine of the service. Whichever engine first prepares a video
     * or draws a frame clears it.
     */
    private boolean firstLaunch = true;

    @Override
    public Engine onCreateEngine() {
        LogUtil.log("LdxWallpaperService  onCreateEngine from " + fromSource);
        // fromSource comes from the latest start command and is 0 if none was received: 0 gives
        // the video engine, 1 the 3D engine, and anything else gives no engine.
        switch (fromSource) {
            case 0:
                String filePath = getSavedVideoPath();
                if (!TextUtils.isEmpty(filePath)) {
                    videoPath = filePath;
                }
                // Only the latest VideoEngine is kept here, so the service's onDestroy releases
                // only that engine's player.
                videoEngine = new VideoEngine();
                return videoEngine;
            case 1:
                return new ThreeDimensionsEngine(this);
            default:
                return null;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service. It is
     * used only for postDelayed, and handleMessage acts on nothing.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoEngine != null) {
            videoEngine.releasePlayer();
        }
        LogUtil.log("LdxWallpaperService  onDestroy ");
        videoEngine = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, keeps the previous taskId, dynamic and fromSource
        // values.
        if (intent != null) {
            taskId = intent.getIntExtra("taskId", 0);
            dynamic = intent.getBooleanExtra("dynamic", true);
            fromSource = intent.getIntExtra("from", 0);
        }
        // On devices where isVivoDevice is true, the current wallpaper is always cleared and the
        // picker opened, whatever the dynamic flag says.
        if (AppUtils.isVivoDevice()) {
            clearWallpaper();
            openLiveWallpaperPicker();
        } else if (dynamic) {
            // If this service is already the live wallpaper, the path is sent to the running
            // engine instead of opening the picker. A null path makes the engine answer
            // RESPONSE_VIDEO_FILE_NOT_EXIST.
            WallpaperInfo info = WallpaperManager.getInstance(LdxWallpaperService.this).getWallpaperInfo();
            if (info != null && "com.quateno.ttldx.service.LdxWallpaperService".equals(info.getServiceName())) {
                String filePath = getSavedVideoPath();
                if (!TextUtils.isEmpty(filePath)) {
                    videoPath = filePath;
                }
                sendSetVideoBroadcast(LdxWallpaperService.this, videoPath);
            } else {
                openLiveWallpaperPicker();

            }
        } else {
            openLiveWallpaperPicker();

        }
        LogUtil.log("LdxWallpaperService  onStartCommand ");
        // Service's default return value asks for a sticky restart, which delivers a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    public void clearWallpaper() {
        try {
            WallpaperManager.getInstance(LdxWallpaperService.this).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 33, the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
     * reach it. Package-scoped broadcasts from this app and the protected screen broadcasts are
     * still delivered.
     */
    private void registerReceiverNotExported(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * The lookup order is: the export preference, re-read from disk with MODE_MULTI_PROCESS; then
     * this engine's private copy; then the SharedPrefsHelper export store. Each value found in the
     * first store is copied into the private store.
     */
    public String getSavedVideoPath() {
        String filePath = null;
        try {
            LogUtil.d("spPath = " + getPackageName());
            Context otherContext = getApplicationContext().createPackageContext(getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            filePath = otherContext.getSharedPreferences(SP_EXPORT_FILE, Context.MODE_MULTI_PROCESS).getString(KEY_FIRST_SET, null);
            if (filePath != null) {
                otherContext = getApplicationContext();
                // commit() writes synchronously, so the copy exists before this method returns.
                otherContext.getSharedPreferences(VIDEO_WP_ENGINE, Context.MODE_PRIVATE).edit().putString(KEY_FIRST_SET, filePath).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filePath == null) {
            filePath = getApplicationContext().getSharedPreferences(VIDEO_WP_ENGINE, Context.MODE_PRIVATE).getString(KEY_FIRST_SET, null);
        }
        // An empty string from either of the first two stores also falls through to this lookup.
        if (TextUtils.isEmpty(filePath)) {
            return new SharedPrefsHelper(App.getContext(), AppConstants.spExportFile).getString(AppConstants.spKeyFirstSetFilePath, null);
        }
        return filePath;
    }

    public void sendChangeWallpaperBroadcast(Context c) {
        Intent intent = new Intent();
        intent.setAction(INTENT_ACTION_REQUEST_CHANGE_WALLPAPER);
        intent.setPackage(c.getPackageName());
        c.sendBroadcast(intent);
    }

    public class ThreeDimensionsEngine extends Engine {
        private LdxWallpaperService wallpaperService;
        private MyGLSurfaceView glView;
        private GLRenderer glRender;

        public class MyGLSurfaceView extends GLSurfaceView implements GLRenderer.DrawListener {
            private Timer renderTimer;

            public MyGLSurfaceView(Context context, GLRenderer renderer) {
                super(context);
                setEGLContextClientVersion(2);
                renderer.setDrawListener(this);
                setRenderer(renderer);
                // Frames are drawn only on requestRender. The timer below supplies those requests.
                setRenderMode(RENDERMODE_WHEN_DIRTY);
            }

            /**
             * An existing timer is always cancelled first, so at most one runs. State 1 stops
             * rendering, and any other value restarts it.
             */
            private void controlRenderTimer(int state) {
                if (renderTimer != null) {
                    renderTimer.cancel();
                    renderTimer = null;
                }
                //如果未在前台，停止渲染
                if (state == 1) {
                    return;
                }
                //默认fps控制在60M左右
                renderTimer = new Timer();
                renderTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        requestRender();
                    }
                }, 0, 16L);
            }

            @Override
            protected void onDetachedFromWindow() {
                controlRenderTimer(1);
                super.onDetachedFromWindow();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                controlRenderTimer(1);
                glRender.release();
                super.surfaceDestroyed(holder);
            }

            /**
             * The renderer's draw listener starts the timer once drawing begins.
             */
            @Override
            public void startRendering() {
                controlRenderTimer(0);
            }

            /**
             * This calls GLSurfaceView's detach directly, so the override above and its timer
             * cancel do not run.
             */
            public void detachRenderer() {
                super.onDetachedFromWindow();
            }

            /**
             * Returning the engine's holder makes GLSurfaceView render onto the wallpaper surface
             * rather than onto a surface of its own.
             */
            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }
        }

        public ThreeDimensionsEngine(LdxWallpaperService wallpaperService) {
            super();
            this.wallpaperService = wallpaperService;
        }

        /**
         * The first call builds the renderer with the given path. Later calls re-read
         * current_wallpaper_file_path and resume drawing on the existing renderer.
         */
        private void showWallpaper(String filePath) {
            if (glRender == null) {
                LogUtil.log("showBitmap---");
                glRender = new GLRenderer(wallpaperService, filePath);
                glView = new MyGLSurfaceView(wallpaperService, glRender);
            } else {//已创建GLRender，只需更新图片，渲染线程开始运行
                filePath = PrefsHelper.getInstance().getString("current_wallpaper_file_path");
                glRender.setFilePath(filePath);
                glRender.setDrawing(true);
            }
            // The success event is posted only when this service is the active wallpaper.
            WallpaperInfo info = WallpaperManager.getInstance(LdxWallpaperService.this).getWallpaperInfo();
            if (info != null) {
                String serviceName = info.getServiceName();
                if ("com.quateno.ttldx.service.LdxWallpaperService".equals(serviceName)) {
                    LogUtil.log("壁纸设置成功");
                    EventBus.getDefault().post(new WallpaperSetSuccessEvent());
                }
            }
        }

        private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    LogUtil.log("接收到的action = " + action);
                    // The screen actions in the filter reach this receiver, but only the change
                    // action is handled.
                    if (TextUtils.equals(action, INTENT_ACTION_REQUEST_CHANGE_WALLPAPER)) {
                        String filePath = PrefsHelper.getInstance().getString("current_wallpaper_file_path");
                        showWallpaper(filePath);
                    }
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            LogUtil.log("ldxWallpaperService ThreeDimensionsEngine onCreate ");
            IntentFilter filter = new IntentFilter();
            filter.addAction(INTENT_ACTION_REQUEST_CHANGE_WALLPAPER);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiverNotExported(changeReceiver, filter);
            String filePath = PrefsHelper.getInstance().getString("current_wallpaper_file_path");
            showWallpaper(filePath);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            LogUtil.log("onDestroy---");
            glView.detachRenderer();
            unregisterReceiver(changeReceiver);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            LogUtil.log("onVisibilityChanged " + isVisible());
            // When visible, the receiver is registered again, the render timer started and the
            // renderer resumed. When hidden, the timer is stopped and the renderer paused.
            if (isVisible()) {
                unregisterReceiver(changeReceiver);
                IntentFilter filter = new IntentFilter();
                filter.addAction(INTENT_ACTION_REQUEST_CHANGE_WALLPAPER);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                registerReceiverNotExported(changeReceiver, filter);
                glView.controlRenderTimer(0);
                glRender.resume();
            } else {
                glView.controlRenderTimer(1);
                glRender.pause();
            }
        }
    }
}
