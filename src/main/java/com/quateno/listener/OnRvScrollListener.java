/*
 * Hides a view while a RecyclerView is scrolled away from its edges and shows it again after
 * scrolling stops. onScrolled tracks whether the list is at the top or bottom, and
 * onScrollStateChanged uses those flags to decide on hiding. A delayed runnable on the handler
 * brings the view back.
 */
package com.quateno.listener;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @ClassName: OnRvScrollListener
 * @Description: RecyclerView滑动监听，判断是否隐藏/显示指定view
 */
public class OnRvScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Made with no Looper argument, so it binds to the constructing thread's looper, which needs
     * one; the UI thread has one.
     */
    private final Handler handler = new Handler();
    private boolean isDragging, atBottom, hidden, atTop;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            isDragging = false;
            // onShow runs 2000 ms after the list goes idle, unless a new drag or settle clears the
            // handler queue first.
            handler.postDelayed(showRunnable, 2000);
        } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) && !isDragging && !atBottom &&  !atTop) {
            isDragging = true;
            handler.removeCallbacksAndMessages(null);
            // hidden stops onHide repeating while the view is already hidden.
            if (!hidden) {
                hidden = true;
                scrollListener.onHide();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Positive direction means downward, so atBottom is true when the list cannot scroll
        // further down.
        atBottom = !recyclerView.canScrollVertically(1);
        atTop = !recyclerView.canScrollVertically(-1);
    }

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            hidden = false;
            scrollListener.onShow();
        }
    };

    private ScrollVisibilityListener scrollListener;

    public OnRvScrollListener(ScrollVisibilityListener hideScrollListener) {
        this.scrollListener = hideScrollListener;
    }

}
