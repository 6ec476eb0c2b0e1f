/*
 * Draws outlined text by rendering it twice: first in outerColor with a thick stroke, then in
 * innerColor with no extra stroke on top. The colors come from the two custom attributes or from
 * the constructor arguments.
 */
package com.quateno.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quateno.project.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {
    private boolean strokeEnabled = true;
    int innerColor;
    int outerColor;

    TextPaint textPaint;

    public StrokeTextView(Context context, int outerColor, int innerColor) {
        super(context);
        this.textPaint = this.getPaint();
        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    /**
     * Writes TextView's private mCurTextColor field so the next super.onDraw paints in this color
     * without going through setTextColor. If reflection fails, the error is printed and only the
     * paint color is set.
     */
    private void setTextColorUseReflection(int color) {
        Field textColor = null;
        try {
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        textPaint.setColor(color);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = getPaint();
        //获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Index 0 of the StrokeTextView styleable is read as the inner color and index 1 as the
        // outer color.
        this.innerColor = mTypedArray.getColor(0, 0xffffff);
        this.outerColor = mTypedArray.getColor(1, 0xffffff);
        mTypedArray.recycle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int outerColor, int innerColor) {
        super(context, attrs, defStyle);
        textPaint = this.getPaint();
        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            setTextColorUseReflection(outerColor);
            // A 5 px stroke with FILL_AND_STROKE widens each glyph, so the later inner pass leaves
            // a border of outerColor around it.
            textPaint.setStrokeWidth(5);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);
            setTextColorUseReflection(innerColor);
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        super.onDraw(canvas);
    }
}
