/*
 * Base activity that forwards each onActivityResult to every registered
 * OnActivityForResultListener, in the order they were added, after super has handled it. It also
 * registers itself with EventBus in onCreate and unregisters in onDestroy, so its subscriber
 * methods receive events only between those calls.
 */
package com.quateno.activity;

import android.content.Intent;
import android.os.Bundle;

import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_common.util_ui.OnActivityForResultListener;
import com.quateno.bean.eventtypes.ET_AC_Main_Base;

import java.util.ArrayList;
import java.util.List;

import event.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AC_Main_Base extends AC_Base {
    protected List<OnActivityForResultListener> activityResultListeners = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null entries are skipped.
        for (OnActivityForResultListener onActivityForResultListener : activityResultListeners) {
            if (onActivityForResultListener != null) {
                onActivityForResultListener.onActivityForResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Adds without checking for duplicates, so a listener added twice is called twice per result.
     * Listeners are never removed here.
     */
    @Override
    public void setOnActivityForResultListener(OnActivityForResultListener onActivityForResultListener) {
        this.activityResultListeners.add(onActivityForResultListener);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches a subscriber method once
        // teardown of the activity has begun.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_AC_Main_Base action) {
    }
}
