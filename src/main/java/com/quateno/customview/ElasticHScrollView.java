/*
 * Horizontal scroll view that lets its single child be dragged past the scroll edges and springs
 * it back on release. onTouchEvent runs the base scroll first, then handleTouch, which shifts the
 * child by each move delta while at an edge and saves the child's first bounds in originalRect. On
 * up or cancel, resetPosition animates and lays the child back out to those bounds and clears
 * them. The child is picked up in onFinishInflate, so without it every touch goes straight to the
 * base class.
 */
package com.quateno.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class ElasticHScrollView extends HorizontalScrollView {
    private View contentView;

    /**
     * Non-empty only while the child is displaced: it holds the child's bounds from before the
     * first overscroll move and doubles as the flag that needsReset reads.
     */
    private Rect originalRect = new Rect();

    private float lastX;

    public ElasticHScrollView(Context context) {
        super(context);
    }
    public ElasticHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a 50 ms translate animation built from the current and saved left values while the
     * layout itself jumps straight back, then clears the saved bounds so the next overscroll
     * records fresh ones.
     */
    public void resetPosition() {
        TranslateAnimation animation = new TranslateAnimation(
                contentView.getLeft(), originalRect.left, 0, 0);
        animation.setDuration(50);
        contentView.startAnimation(animation);

        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();

    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                // Positive when the finger moves left: lastX 200 to currentX 180 gives delt 20,
                // which moves the child 20 px left.
                int delt = (int) (lastX - currentX);

                lastX = currentX;

                if(isAtEdge()) {
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(),contentView.getBottom());
                    }

                    // At an edge the base class scroll goes no further, so the child itself is
                    // shifted by the same delta.
                    contentView.layout(contentView.getLeft() - delt, contentView.getTop(),
                            contentView.getRight() - delt, contentView.getBottom());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (needsReset()) {
                    resetPosition();
                }
                break;
        }
    }

    /**
     * True from the first edge move until resetPosition clears the saved bounds.
     */
    public boolean needsReset() {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        // Largest scroll offset, the child's width minus this view's width: a 1500 px child in a
        // 1080 px view gives 420, so scrollX of 0 or 420 counts as an edge.
        int measuredWidth = contentView.getMeasuredWidth() - getWidth();
        int scrollX = getScrollX();

        return scrollX == 0 || scrollX == measuredWidth;
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked; with no children contentView stays null and
        // onTouchEvent only delegates to the base class.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }

        // The base class scrolls first, so handleTouch sees whether the move reached an edge.
        boolean handled = super.onTouchEvent(ev);
        handleTouch(ev);
        return handled;
    }
}
