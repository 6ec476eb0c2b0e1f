/*
 * Swipe-to-refresh container that decides for itself whether its first child can still scroll up,
 * so a pull-down only starts a refresh once that child is at its top.
 */
package com.quateno.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        View child = getChildAt(0);

        if (child instanceof AbsListView) {
            AbsListView absListView = (AbsListView) child;
            // A list counts as scrolled when its first visible row is past position 0, or row 0's
            // top sits above the list's top padding; an empty list never counts as scrolled.
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        } else {
            return ViewCompat.canScrollVertically(child, -1);
        }
    }
}
