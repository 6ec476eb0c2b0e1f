package com.common.android.library_common.util_ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * Root fragment of the library: a main-thread handler, cleared when the fragment is destroyed,
 * and a way to close the host activity.
 */
public class FG_Base extends Fragment {
    protected Handler handler = new Handler(Looper.getMainLooper());

    /** Finishes the host activity, if the fragment is still attached. */
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
