// Stand-in for Tencent LiteAV's TXVodPlayer (com.tencent.rtmp), a native video player that can't run here.
// It draws and sounds nothing, but reports playback the way the SDK does, posted on the main thread:
// startPlay reports PLAY_EVT_VOD_PLAY_PREPARED and, with auto-play (or on the first resume), PLAY_EVT_PLAY_BEGIN
// and PLAY_EVT_RCV_FIRST_I_FRAME, then PLAY_EVT_PLAY_END unless looping. After that, seek/resume only
// set the playing state, so a replay on PLAY_END ends nowhere.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean started;
    private boolean begun;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
    }

    public int startPlay(String url) {
        stopPlay(false);
        started = true;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) {
            begin();
        }
        return 0;
    }

    private void begin() {
        begun = true;
        playing = true;
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        if (!loop) {
            mainHandler.post(() -> {
                playing = false;
                report(TXLiveConstants.PLAY_EVT_PLAY_END);
            });
        }
    }

    private void post(int event) {
        mainHandler.post(() -> report(event));
    }

    private void report(int event) {
        if (listener != null) {
            listener.onPlayEvent(this, event, new Bundle());
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        mainHandler.removeCallbacksAndMessages(null);
        started = false;
        begun = false;
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (!started) {
            return;
        }
        if (begun) {
            playing = true;
        } else {
            begin();
        }
    }

    public void seek(float seconds) {
    }

    public boolean isPlaying() {
        return playing;
    }
}
