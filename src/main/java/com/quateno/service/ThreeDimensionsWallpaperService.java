/*
 * Live wallpaper service that draws a GLRenderer scene onto the wallpaper surface with OpenGL ES
 * 2. Starting the service sends a change request broadcast if it is already the active live
 * wallpaper; otherwise it opens the system picker with this service preselected. Each engine
 * listens for that broadcast, reads the wallpaper file path from preferences, and creates or
 * updates its renderer. Frames are drawn on demand, requested by a 16 ms timer that runs while the
 * wallpaper is visible or the renderer asks to start, and stops on hide, detach or surface loss.
 */
package com.quateno.service;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.PrefsHelper;
import com.quateno.activity.threedimensions.GLRenderer;
import com.quateno.bean.eventtypes.WallpaperSetSuccessEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ThreeDimensionsWallpaperService extends WallpaperService {

    /**
     * Sent by requestWallpaperChange and received by the dynamically registered receiver of every
     * engine.
     */
    public static final String ACTION_REQUEST_CHANGE_WALLPAPER = "intent_action_request_change_wallpaper";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WallpaperInfo info = WallpaperManager.getInstance(ThreeDimensionsWallpaperService.this).getWallpaperInfo();
        if (info != null && ThreeDimensionsWallpaperService.class.getName().equals(info.getServiceName())) {
            requestWallpaperChange(this);
        } else {
            openLiveWallpaperPicker();
        }
        // The start is forwarded to WallpaperService, so the system's default start behaviour is
        // kept.
        return super.onStartCommand(intent, flags, startId);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, ThreeDimensionsWallpaperService.class));
    }


    public void requestWallpaperChange(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_REQUEST_CHANGE_WALLPAPER);
        context.sendBroadcast(intent);
    }

    /**
     * The component extra preselects this service in the picker. FLAG_ACTIVITY_NEW_TASK is
     * required because the activity is started from a Service context.
     */
    public void openLiveWallpaperPicker() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, ThreeDimensionsWallpaperService.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Keeps the renderer and GL view for one wallpaper surface. The system creates one engine per
     * onCreateEngine call, for example one for the preview and one for the home screen.
     */
    public class ThreeDimensionsEngine extends Engine {
        private ThreeDimensionsWallpaperService service;
        private GLRenderer renderer;
        private MyGLSurfaceView glView;

        public class MyGLSurfaceView extends GLSurfaceView implements GLRenderer.DrawListener {
            private Timer renderTimer;

            public MyGLSurfaceView(Context context, GLRenderer glRender) {
                super(context);
                // GLSurfaceView requires the client version to be set before setRenderer, so this
                // call must come first.
                setEGLContextClientVersion(2);
                glRender.setDrawListener(this);
                setRenderer(glRender);
                // With WHEN_DIRTY, frames are drawn only when requestRender is called. The 16 ms
                // timer therefore caps drawing at about 60 frames per second.
                setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }

            // state 为 1 时只停止定时刷新，否则按约 16ms 间隔请求渲染
            private void updateRenderTimer(int state) {
                // Any existing timer is always cancelled first, so at most one timer requests
                // renders for this view.
                if (null != renderTimer) {
                    renderTimer.cancel();
                    renderTimer = null;
                }
                if (state == 1) {
                    return;
                }
                renderTimer = new Timer();
                renderTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        requestRender();
                    }
                }, 0L, 16L);
            }

            @Override
            protected void onDetachedFromWindow() {
                updateRenderTimer(1);
                super.onDetachedFromWindow();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The timer stops before the renderer is released, so no render requests reach it
                // afterwards.
                updateRenderTimer(1);
                ThreeDimensionsEngine.this.renderer.release();
                super.surfaceDestroyed(holder);
            }

            @Override
            public void startRendering() {
                updateRenderTimer(0);
            }

            public void detachView() {
                // Calls GLSurfaceView's own detach directly, skipping the override above, so the
                // timer is cancelled here first. This view is not added to a window here.
                updateRenderTimer(1);
                super.onDetachedFromWindow();
            }

            @Override
            public SurfaceHolder getHolder() {
                // The view is never added to a window, so GLSurfaceView is given the engine's
                // wallpaper surface holder to draw onto.
                return ThreeDimensionsEngine.this.getSurfaceHolder();
            }
        }

        /**
         * Also registered for screen on, screen off and user present broadcasts, but it acts only
         * on the change request action.
         */
        private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    LogUtil.log("接收到的action = " + action);
                    if (TextUtils.equals(action, ACTION_REQUEST_CHANGE_WALLPAPER)) {
                        String filePath = PrefsHelper.getInstance().getString("current_wallpaper_file_path");
                        applyWallpaper(filePath);
                    }
                }
            }
        };

        public ThreeDimensionsEngine(ThreeDimensionsWallpaperService wallpaperService) {
            super();
            this.service = wallpaperService;
        }

        /**
         * The first call builds the renderer and view from filePath. Later calls ignore the
         * argument, re-read the same preference, and mark the renderer for refresh. The success
         * event is posted only while this service is the active live wallpaper.
         */
        private void applyWallpaper(String filePath) {
            if (renderer == null) {
                renderer = new GLRenderer(service, filePath);
                glView = new MyGLSurfaceView(service, renderer);
            } else {
                String current = PrefsHelper.getInstance().getString("current_wallpaper_file_path");
                renderer.setFilePath(current);
                renderer.setNeedRefresh(true);
            }
            WallpaperInfo info = WallpaperManager.getInstance(ThreeDimensionsWallpaperService.this)
                    .getWallpaperInfo();
            if (info != null && ThreeDimensionsWallpaperService.class.getName().equals(info.getServiceName())) {
                LogUtil.log("壁纸设置成功");
                EventBus.getDefault().post(new WallpaperSetSuccessEvent());
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            // The receiver is registered before the first wallpaper is applied, so a change
            // request sent after engine creation is not missed.
            super.onCreate(surfaceHolder);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_REQUEST_CHANGE_WALLPAPER);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            ThreeDimensionsWallpaperService.this.registerReceiver(changeReceiver, filter);
            String filePath = PrefsHelper.getInstance().getString("current_wallpaper_file_path");
            applyWallpaper(filePath);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            LogUtil.log("onDestroy---");
            // Stops the render timer before the receiver is unregistered.
            glView.detachView();
            ThreeDimensionsWallpaperService.this.unregisterReceiver(changeReceiver);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            LogUtil.log("onVisibilityChanged " + isVisible());
            // When visible, the receiver registered in onCreate is swapped for a fresh
            // registration of the same actions, and rendering resumes. When hidden, the timer
            // stops and the renderer pauses, so no frames are drawn off-screen.
            if (isVisible()) {
                ThreeDimensionsWallpaperService.this.unregisterReceiver(changeReceiver);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_REQUEST_CHANGE_WALLPAPER);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                ThreeDimensionsWallpaperService.this.registerReceiver(changeReceiver, filter);
                glView.updateRenderTimer(0);
                renderer.resume();
            } else {
                glView.updateRenderTimer(1);
                renderer.pause();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("wallpaper service onDestroy");
    }

    @Override
    public Engine onCreateEngine() {
        // Each engine is bound to this service instance, which it uses as the context for the
        // renderer and view.
        return new ThreeDimensionsEngine(this);
    }
}
