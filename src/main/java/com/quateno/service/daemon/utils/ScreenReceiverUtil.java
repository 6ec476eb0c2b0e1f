/*
 * A single receiver forwards screen-on, screen-off and user-present broadcasts to the listener
 * passed at registration. Unregistering clears the listener and removes the receiver, so the two
 * calls must be paired.
 */
package com.quateno.service.daemon.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers a receiver for screen on/off and unlock and forwards them to a ScreenStateListener.
 */
public class ScreenReceiverUtil {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    /**
     * Non-null while registered; unregisterScreenListener also uses it as the sign that the
     * receiver is registered.
     */
    private ScreenStateListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Broadcasts that arrive after unregistering, or without an intent, are dropped.
            if (listener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenReceiverUtil(Context context) {
        this.context = context;
    }

    public void registerScreenListener(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered in code, which is why this
        // is done at runtime and not in the manifest.
        context.registerReceiver(receiver, filter);
    }

    public void unregisterScreenListener() {
        // The guard keeps unregisterReceiver from being called for a receiver that was never
        // registered, which throws IllegalArgumentException.
        if (listener != null) {
            listener = null;
            context.unregisterReceiver(receiver);
        }
    }
}
