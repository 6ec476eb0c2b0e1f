/*
 * Plays one video file in a loop on its own surface through a MediaPlayer and keeps the playback
 * position across surface loss. Only the two-argument constructor creates the player and registers
 * the surface callback; with the others, the null-checked methods do nothing. setVideoPath stores
 * the path and prepares at once if the surface exists, surfaceCreated prepares and seeks to the
 * saved position, play starts playback, and surfaceDestroyed saves the position and stops. When
 * the video size is reported, fitVideoSize resizes the view to keep the aspect ratio.
 */
package com.quateno.customview;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import screen.ScreenUtils;

public class VideoView_Mp4 extends SurfaceView implements MediaPlayer.OnVideoSizeChangedListener,SurfaceHolder.Callback {
    private static final String TAG = "VideoView_Mp4";
    private MediaPlayer mediaPlayer;
    private boolean surfaceReady = false;
    private int viewWidth;
    private int viewHeight;
    /**
     * Position in milliseconds, saved when the surface is destroyed during playback; play and
     * surfaceCreated seek to it.
     */
    private int savedPosition = 0;
    private String videoPath = "";

    public VideoView_Mp4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public VideoView_Mp4(Context context) {
        super(context);
    }
    public VideoView_Mp4(Context context, AttributeSet attrs) {
        super(context, attrs);
        mediaPlayer=new MediaPlayer();
        getHolder().addCallback(this);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        fitVideoSize();
    }

    public void mute() {
        if (mediaPlayer!=null) {
            mediaPlayer.setVolume(0f,0f);
        }
    }

    public void pause() {
        if (mediaPlayer!=null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }
    /**
     * After release the player field is null, so each null-checked method afterwards does nothing.
     */
    public void release() {
        if (mediaPlayer!=null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not valid in the idle state; reset below covers it.
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    public void seekTo(int time) {
        if (mediaPlayer!=null) {
            // Seeking is applied only while playing; in any other state the call is ignored.
            if (mediaPlayer.isPlaying())
                mediaPlayer.seekTo(time);
        }
    }

    public void play() {
        if (mediaPlayer!=null) {
            if (!mediaPlayer.isPlaying()) {
                try {
                    // When not playing, play resets and re-prepares from videoPath instead of
                    // resuming, which is why it seeks back to savedPosition before starting.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.seekTo(savedPosition);
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void stop() {
        if (mediaPlayer!=null) {
            mediaPlayer.stop();
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer!=null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer!=null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }
    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        if (mediaPlayer!=null) {
            mediaPlayer.setOnErrorListener(onErrorListener);
        }
    }
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        if (mediaPlayer!=null) {
            mediaPlayer.setOnPreparedListener(onPreparedListener);
        }
    }
    public void setVideoPath(String path) {
        videoPath=path;
        // Before the surface exists only the path is kept, and surfaceCreated prepares it later.
        if(surfaceReady){
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer!=null) {
            mediaPlayer.setVolume(volume,volume);
        }
    }


    public void fitVideoSize() {
        // 按控件高度等比缩放视频宽度，居中显示
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        // Width is scaled by the view height plus the status bar height over the video height. For
        // a 1920x1080 video, viewHeight 1000 and an 80 px status bar, 1920 * 1080 / 1080 gives
        // 1920, and the height stays viewHeight.
        int NEW_WIDTH = (int) (videoWidth * ((viewHeight + statusBarHeight) * 1f / videoHeight));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(NEW_WIDTH, viewHeight);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {//首次surfaceCreated后会被调用 上下文切换回来也会被调用
        try {
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // viewWidth and viewHeight are read here, once the surface exists, and fitVideoSize
            // uses viewHeight later.
            int orientation=getResources().getConfiguration().orientation;
            //如果横屏 转换一下宽高
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                viewWidth = getWidth();
                viewHeight = getHeight();
            } else {
                viewWidth = getHeight();
                viewHeight = getWidth();
            }
            Log.d(TAG, "surfaceCreated");
            surfaceReady = true;
            mediaPlayer.setDisplay(getHolder());
            // Prepares and seeks but does not start, so playback begins only through play; the
            // volume is set to 0.8 on each surface creation.
            if(!"".equals(videoPath)&&!mediaPlayer.isPlaying()){
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
                mediaPlayer.setLooping(true);
                mediaPlayer.seekTo(savedPosition);
                mediaPlayer.setVolume(0.8f,0.8f);
                Log.d(TAG, "续播时间："+savedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {//上下文切换或者surfaceview被销毁切换
        surfaceReady = false;
        Log.d(TAG, "surfaceDestroyed");
        // Stopping leaves the player needing a fresh prepare, which surfaceCreated and play both
        // do.
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            savedPosition=mediaPlayer.getCurrentPosition();
            Log.d(TAG, "当前播放时间："+savedPosition);
            mediaPlayer.stop();
        }
    }

}
