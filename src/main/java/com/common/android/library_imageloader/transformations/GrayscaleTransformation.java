/*
 * Glide bitmap transformation that redraws the source at full size through a colour-matrix filter
 * with zero saturation, giving a grey image of the same dimensions.
 */
package com.common.android.library_imageloader.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Draws the bitmap without colour saturation.
 */
public class GrayscaleTransformation extends BitmapTransformation {

    public GrayscaleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Bitmap.getConfig() can return null for formats it cannot report, so ARGB_8888 is used in
        // that case.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = ImageTransformation.bitmapFromPool(pool, width, height, config);
        ColorMatrix saturation = new ColorMatrix();
        // Saturation 0 turns each pixel into a grey of its luminance and keeps its alpha.
        saturation.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturation));
        // The bitmap is drawn at the origin with no scaling, so each result pixel comes from the
        // same source pixel.
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    @Override
    public String getId() {
        return "GrayscaleTransformation()";
    }
}
