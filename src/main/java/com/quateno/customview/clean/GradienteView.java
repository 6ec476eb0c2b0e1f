/*
 * Fills its whole area with one color that is animated through three colors, and passes each
 * frame's color to an optional listener.
 */
package com.quateno.customview.clean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GradienteView extends View {
    private int currentColor;
    public GradienteView(Context context) {
        super(context);
    }

    public GradienteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Runs an ArgbEvaluator from start to center to end over duration ms, reaching center at the
     * halfway point. A value of 0 for any color is replaced by a fixed default, so fully
     * transparent cannot be requested. Each frame stores the color, calls the listener, then
     * invalidate() triggers onDraw.
     */
    public void startGradient(int duration,int startColor,int centerColor,int endColor,OnColorChangeListener listener) {
        startColor =  startColor == 0? 0xfffd6f5c : startColor;
        centerColor = centerColor == 0 ? 0xffffbb1e : centerColor;
        endColor = endColor == 0? 0xff00c459 : endColor;
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),startColor,centerColor,endColor);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentColor = (int) animator.getAnimatedValue();
                if (listener != null) {
                    listener.onColorChanged(currentColor);
                }
                invalidate();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

        @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            // Before startGradient runs, currentColor is 0, so this draws nothing visible.
            canvas.drawColor(currentColor);
    }
    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }
}
