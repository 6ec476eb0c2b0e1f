package com.common.android.library_common.util_ui;

import android.view.MotionEvent;

/** A hosted fragment that sees every touch event of its AC_ContainFGBase host. */
public interface TouchEventDispatcher {
    void dispatchTouchEvent(MotionEvent ev);
}
