/*
 * SeekBar whose touch handling can be switched off through setTouch while drawing stays the same,
 * so it can show progress without letting the user drag it.
 */
package com.quateno.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Download_Progress extends SeekBar {
    private boolean touchEnabled=true;

    public Download_Progress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);

    }

    public Download_Progress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Returning false while disabled leaves the event unconsumed, so the thumb never moves from
     * touch until setTouch(true) is called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }
    public void setTouch(boolean on){
        touchEnabled=on;
    }

}
