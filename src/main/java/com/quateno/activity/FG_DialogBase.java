/*
 * Dialog fragment base that reports every finger lift inside its dialog window as an
 * ET_WindowTouch event on the default EventBus.
 */
package com.quateno.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.android.library_common.util_common.eventtype.ET_WindowTouch;
import androidx.appcompat.view.WindowCallbackWrapper;

import org.greenrobot.eventbus.EventBus;

public class FG_DialogBase extends DialogFragment {


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Wraps rather than replaces the existing callback, so the dialog keeps its normal touch
        // handling after the event is posted.
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // getAction is compared whole, so ACTION_POINTER_UP from a second finger does not
                // post an event.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    EventBus.getDefault().post(new ET_WindowTouch(ET_WindowTouch.TASK_TOUCH_WINDOW));
                }
                return super.dispatchTouchEvent(ev);
            }
        });
        return dialog;
    }
}
