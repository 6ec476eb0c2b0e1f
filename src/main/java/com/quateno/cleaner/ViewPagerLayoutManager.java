package com.quateno.cleaner;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    private int scrollOffset;
    private RecyclerView recyclerView;

    private OnPageChangeListener pageListener;

    public ViewPagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        }
        recyclerView = view;
        view.addOnChildAttachStateChangeListener(attachStateListener);
    }

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (null != pageListener) {
                pageListener.onPageAttached();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (scrollOffset >= 0) {
                if (null != pageListener && Math.abs(scrollOffset) > 50) {
                    pageListener.onPageReleased(true, getPosition(view));
                }

            } else {
                if (null != pageListener && Math.abs(scrollOffset) > 50) {
                    pageListener.onPageReleased(false, getPosition(view));
                }
            }
        }
    };

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View viewIdle = snapHelper.findSnapView(this);
                if (null == viewIdle) {
                    return;
                }
                int positionIdle = getPosition(viewIdle);
                if (null != pageListener && getChildCount() == 1) {
                    pageListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:

                View viewDragging = snapHelper.findSnapView(this);
                if (null != viewDragging) {
                    getPosition(viewDragging);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:

                View viewSettle = snapHelper.findSnapView(this);
                if (null != viewSettle) {
                    getPosition(viewSettle);
                }
                break;

        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }
}
