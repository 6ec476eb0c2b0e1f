/*
 * Draws one rounded shape per page and marks the selected one; the ViewPager drives it through
 * onPageSelected, which stores position modulo count in current and redraws. Sizes come from
 * radius, 3dp: a dot is 2 radii wide, the current bar in line style 6, with 2 radii between items.
 * onMeasure and onDraw sum the same widths, so the measured size fits the drawing.
 */
package com.common.android.library_autoscrollview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page; the current page's dot is filled (drawn as a short bar when
 * lineStyle is set). Positions of an infinite pager are taken modulo the page count.
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final boolean lineStyle;
    private boolean centered = true;
    private int count;
    private int current;

    public CircleIndicator(Context context, boolean lineStyle) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.radius = 3 * density;
        this.lineStyle = lineStyle;
        pagePaint.setColor(0x80FFFFFF);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFDDDDDD);
        strokePaint.setStrokeWidth(density);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * The count changes the width, so the view is measured again as well as redrawn.
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    private float itemWidth(int index) {
        return lineStyle && index == current ? radius * 6 : radius * 2;
    }

    private float contentWidth() {
        float width = 0;
        for (int i = 0; i < count; i++) {
            // Gaps come only between items. Three dots give 3 × 2r + 2 × 2r = 10r, 30px at density
            // 1. In line style with one current page it is 6r + 2r + 2r + 4r = 14r.
            width += itemWidth(i) + (i > 0 ? radius * 2 : 0);
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stroke width is added on both sides so the outlines of the end items fit; padding comes
        // on top.
        int width = (int) Math.ceil(contentWidth() + strokePaint.getStrokeWidth() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(radius * 2 + strokePaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft() + strokePaint.getStrokeWidth();
        if (centered) {
            // Centred mode ignores left padding and centres the row in the full width.
            left = (getWidth() - contentWidth()) / 2f;
        }
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float w = itemWidth(i);
            Paint paint = i == current ? fillPaint : pagePaint;
            canvas.drawRoundRect(left, cy - radius, left + w, cy + radius, radius, radius, paint);
            // Only non-current items get an outline, and only when the stroke width is above 0.
            if (i != current && strokePaint.getStrokeWidth() > 0) {
                canvas.drawRoundRect(left, cy - radius, left + w, cy + radius, radius, radius, strokePaint);
            }
            left += w + radius * 2;
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (count > 0) {
            // Modulo maps infinite positions to dots: 3001 with 3 pages is dot 1. The count check
            // avoids dividing by zero before setCount.
            current = position % count;
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
