/*
 * Glide bitmap transformation that copies the source bitmap unchanged, then strokes a white
 * rectangle so the border lies fully inside the image.
 */
package com.common.android.library_imageloader.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Draws a white border of the given width (px) inside the bitmap's edges.
 */
public class BorderTransformation extends BitmapTransformation {
    private final int borderWidth;

    public BorderTransformation(Context context, int borderWidth) {
        super(context);
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The result matches the source size and is always ARGB_8888; outWidth and outHeight are
        // not used.
        Bitmap result = ImageTransformation.bitmapFromPool(pool, width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // A stroke is centred on its path, so the rectangle is inset by half the width. Example:
        // borderWidth 10 puts the path at 5..width-5 and the stroke covers pixels 0..10 from each
        // edge.
        float half = borderWidth / 2f;
        canvas.drawRect(half, half, width - half, height - half, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id carries the width, so borders of different widths get separate cache entries in
        // Glide.
        return "BorderTransformation(width=" + borderWidth + ")";
    }
}
