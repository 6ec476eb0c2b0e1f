/*
 * Item decoration that gives a grid equal gaps by splitting spacing between neighbouring columns,
 * using each item's adapter position and spanCount to find its column and whether it is in the
 * first row.
 */
package com.quateno.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount,
                                     int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;//计算这个child 处于第几列

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30, so both outer edges and every inner gap are 30.
            outRect.left = spacing - column * spacing / spanCount;// 每个view 左边缘的间距= x - m*x/n
            outRect.right = (column + 1) * spacing / spanCount;//每个view 右边缘的间距 = (m+1)*x /n
            if (position < spanCount) {// 第一行 需要设置top的间隔
                outRect.top = spacing;
            }
            outRect.bottom = spacing;//列表中每个条目都需要设置向下的间隔
        } else {
            // Without edges the same grid gets 0/20, 10/10 and 20/0: inner gaps stay 30 (20+10,
            // 10+20) while the outer edges get none.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {// 除第一行外都需要设置top的间隔
                outRect.top = spacing;
            }
        }
    }
}
