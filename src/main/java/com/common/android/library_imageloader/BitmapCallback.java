package com.common.android.library_imageloader;

import android.graphics.Bitmap;

/**
 * Result of a bitmap load: the decoded bitmap, or an error.
 */
public interface BitmapCallback {
    void onSuccess(Bitmap bitmap);

    void onError();
}
