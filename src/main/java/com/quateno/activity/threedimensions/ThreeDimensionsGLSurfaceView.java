/*
 * A GLSurfaceView that draws with a GLRenderer given from outside, in render-when-dirty mode. It
 * drives frames itself with a Timer that calls requestRender every 16 ms. The renderer starts the
 * timer through the DrawListener callback startRendering, and onResume also starts it. Pause,
 * detach, window hiding, surface change and surface destroy all cancel it, and surface destroy
 * also releases the renderer. updateRenderTimer cancels any existing timer before doing anything
 * else, so at most one timer runs at a time.
 */
package com.quateno.activity.threedimensions;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.common.android.library_common.logutil.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载、渲染3D并动画效果
 */
public class ThreeDimensionsGLSurfaceView extends GLSurfaceView implements GLRenderer.DrawListener {
    private static final String TAG = ThreeDimensionsGLSurfaceView.class.getSimpleName();
    private GLRenderer renderer;
    /**
     * 定时触发渲染
     */
    private Timer timer;
    /**
     * 用于自定义视图宽高比
     */
    private int aspectWidth = 0;
    private int aspectHeight = 0;
    /**
     * Passed to updateRenderTimer to stop the timer without restarting it; any other value, such
     * as 0, cancels and then restarts it.
     */
    public static final int FLAG_PAUSE = 1;

    public ThreeDimensionsGLSurfaceView(Context context, GLRenderer glRender) {
        this(context, glRender, null);
    }

    public ThreeDimensionsGLSurfaceView(Context context, GLRenderer glRender, AttributeSet attrs) {
        super(context, attrs);
        //设置版本号 要在 setRenderer之前设置，否则报错

        setEGLContextClientVersion(2);
        renderer = glRender;
        // The view becomes the renderer's draw listener before setRenderer, so the renderer can
        // call startRendering back on it.
        renderer.setDrawListener(this);
        setRenderer(renderer);
        //设置渲染的模式为按需渲染，由定时器触发刷新

        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * 更改渲染时间,16ms渲染一次
     */
    private void updateRenderTimer(int flag) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (flag == FLAG_PAUSE) {
            return;
        }
        timer = new Timer();
        // A 16 ms fixed-rate period asks for roughly 62 frames per second, starting with no delay.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                requestRender();
            }
        }, 0L, 16L);//延迟0毫秒后运行，然后以固定频率每隔16毫秒运行一次
    }

    /**
     * Rejects only negative sizes, so zero is accepted; the pair is stored and a new layout is
     * requested.
     */
    public void setAspectRatio2(int width, int height) {
        LogUtil.print("ThreeDimensionsGLSurfaceView setAspectRatio() called with: width = [" + width + "], height = [" + height + "]");
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }

    @Override
    public void startRendering() {
        // Called by the renderer through DrawListener; 0 is not FLAG_PAUSE, so any running timer
        // is replaced by a fresh one.
        updateRenderTimer(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        //这里先将渲染定时器停止掉
        updateRenderTimer(FLAG_PAUSE);
        super.onDetachedFromWindow();
    }

    public void detachView() {
        // This calls GLSurfaceView's implementation directly and skips the override above, so the
        // timer is cancelled here first.
        updateRenderTimer(FLAG_PAUSE);
        super.onDetachedFromWindow();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onPause() {
        updateRenderTimer(FLAG_PAUSE);
        super.onPause();
    }


    @Override
    public void onResume() {
        // The timer is restarted before GLSurfaceView resumes its own rendering.
        updateRenderTimer(0);
        super.onResume();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Hiding the window stops the timer, but becoming visible does not restart it here; that
        // is left to onResume or startRendering.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            updateRenderTimer(FLAG_PAUSE);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // The timer stops on every surface change and stays stopped until startRendering or
        // onResume runs again.
        updateRenderTimer(FLAG_PAUSE);
        super.surfaceChanged(holder, format, w, h);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        updateRenderTimer(FLAG_PAUSE);
        // The timer is cancelled before the renderer is released, so it issues no more render
        // requests after release.
        renderer.release();
        super.surfaceDestroyed(holder);
    }

}
