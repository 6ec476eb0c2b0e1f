package com.common.android.library_imageloader.transformations;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Options of the image transformations, and the result bitmap they share.
 */
public final class ImageTransformation {
    /**
     * Which corners a rounded-corner load rounds.
     */
    public enum Transformation {
        ALL
    }

    private ImageTransformation() {
    }

    /** A bitmap of the given size from Glide's pool, or a new one when the pool has none. */
    static Bitmap bitmapFromPool(BitmapPool pool, int width, int height, Bitmap.Config config) {
        Bitmap result = pool.get(width, height, config);
        return result != null ? result : Bitmap.createBitmap(width, height, config);
    }
}
