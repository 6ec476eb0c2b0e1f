/*
 * Receives broadcasts that carry a video wallpaper result and passes the result code and file path
 * to listeners held in one static list. Because the list is static, every receiver instance shares
 * it. Listeners added through one instance are called when any instance receives an intent, and
 * clearListeners empties the list for all of them.
 */
package com.quateno.ttldx.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.common.android.library_common.logutil.LogUtil;
import com.quateno.ttldx.service.LdxWallpaperService;

import java.util.ArrayList;
import java.util.List;

public class LdxWallpaperReceiver extends BroadcastReceiver {

    public static final String ACTION_RESPONSE_RESULT = "intent_action_response_result";


    public interface OnVideoWallpaperRespListener {
        void onResult(@Nullable String filePath, int errorCode);
    }

    private static final List<OnVideoWallpaperRespListener> listeners = new ArrayList<>();


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        LogUtil.log("LdxWallpaperReceiver intent = " + intent.getAction());
        Bundle extras = intent.getExtras();
        if(extras != null){
            // A missing code reads as 0. An intent without extras reaches no listener at all.
            int code = extras.getInt(LdxWallpaperService.ARG_RESPONSE_CODE,0);
            LogUtil.log("接收到的code = " + code);
            // The path is null when the extra is absent, which the Nullable parameter of onResult
            // allows.
            String filePath = extras.getString(LdxWallpaperService.INTENT_EXTRA_VIDEO_FILE_PATH);
            for (OnVideoWallpaperRespListener listener : listeners) {
                if(listener != null){
                    listener.onResult(filePath,code);
                }
            }
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
        }
    }

    public void clearListeners(){
        listeners.clear();
    }

    public void addOnVideoWallpaperRespListener(@Nullable OnVideoWallpaperRespListener listener) {
        if(listener != null){
            listeners.add(listener);
        }
    }

    public void removeOnVideoWallpaperRespListener(@Nullable OnVideoWallpaperRespListener listener) {
        if(listener != null){
            listeners.remove(listener);
        }
    }
}
