/*
 * Draws the image with its top-left and bottom-left corners rounded. onDraw renders the normal
 * ImageView output into an offscreen bitmap, paints each corner's outer region with a DST_OUT
 * paint that clears those pixels, then copies the bitmap to the real canvas. The radius is 20 px
 * unless the two-argument constructor replaces it with a density-based value.
 */
package com.quateno.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import screen.ScreenUtils;

public class RoundCornerImageView extends ImageView {
    private int  radiusY=20;
    private int  radiusX=20;

    private Paint cornerPaint;

    private Paint bitmapPaint;

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }




    /**
     * The path covers the area between the square bottom-left corner and the ellipse in a rect
     * twice the radius in size; the arc runs from 90 degrees (its bottom point) to 180 degrees
     * (its left point).
     */
    private void drawBottomLeftCorner(Canvas canvas){
        Path bottomLeftPath = new Path();
        bottomLeftPath.moveTo(0, getHeight() - radiusY);
        bottomLeftPath.lineTo(0, getHeight());
        bottomLeftPath.lineTo(radiusX, getHeight());
        RectF rect = new RectF(0, getHeight() - radiusY * 2, 0 + radiusX * 2, getHeight());
        bottomLeftPath.arcTo(rect, 90, 90);
        bottomLeftPath.close();
        canvas.drawPath(bottomLeftPath, cornerPaint);
    }



    private void drawTopLeftCorner(Canvas canvas){
        Path topLeftPath = new Path();
        topLeftPath.moveTo(0, radiusY);
        topLeftPath.lineTo(0, 0);
        topLeftPath.lineTo(radiusX, 0);
        RectF rect = new RectF(0, 0, radiusX * 2, radiusY * 2);
        // Starting at -90 degrees (the top point) and sweeping -90 ends at the left point, so with
        // radius 20 the arc joins (20,0) to (0,20) around the centre (20,20).
        topLeftPath.arcTo(rect, -90, -90);
        topLeftPath.close();
        canvas.drawPath(topLeftPath, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas){
        Path bottomRightPath = new Path();
        bottomRightPath.moveTo(getWidth() - radiusX, getHeight());
        bottomRightPath.lineTo(getWidth(), getHeight());
        bottomRightPath.lineTo(getWidth(), getHeight() - radiusY);
        RectF rect = new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight());
        bottomRightPath.arcTo(rect, 0, 90);
        bottomRightPath.close();
        canvas.drawPath(bottomRightPath, cornerPaint);

    }

    private void drawTopRightCorner(Canvas canvas){
        Path topRightPath = new Path();
        topRightPath.moveTo(getWidth(), radiusY);
        topRightPath.lineTo(getWidth(), 0);
        topRightPath.lineTo(getWidth() - radiusX, 0);
        RectF rect = new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0 + radiusY * 2);
        topRightPath.arcTo(rect, -90, 90);
        topRightPath.close();
        canvas.drawPath(topRightPath, cornerPaint);
    }

    private void initPaints() {
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps destination pixels only where this paint is transparent, so the opaque
        // white corner paths erase the image beneath instead of drawing white.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        cornerPaint.setXfermode(xfermode);

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing into a separate bitmap keeps DST_OUT from clearing what the parent drew behind
        // this view; the bitmap is made on each draw and recycled after copying.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap);
        super.onDraw(canvas2);
        drawTopLeftCorner(canvas2);
        drawBottomLeftCorner(canvas2);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }

    /**
     * Only this constructor sets the density-based radius. For example, density
     * 3 gives 18 px.
     */
    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        radiusY= (int) (6*ScreenUtils.getDensity(context));
        radiusX= (int) (6*ScreenUtils.getDensity(context));
    }

    public RoundCornerImageView(Context context) {
        super(context);
        initPaints();
    }
}
