package com.common.android.library_common.util_ui;

import android.view.KeyEvent;

/** Receives the key presses of the host activity (AC_ContainFGBase). */
public interface OnKeyDownListener {
    void onKeyDown(int keyCode, KeyEvent event);
}
