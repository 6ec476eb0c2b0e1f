package com.common.android.library_common.util_ui;

import android.content.Intent;

/** Receives the activity results of the host activity it was registered with. */
public interface OnActivityForResultListener {
    void onActivityForResult(int requestCode, int resultCode, Intent data);
}
