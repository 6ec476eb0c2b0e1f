/*
 * Lets callers register the library's own refresh callback on a SwipeRefreshLayout.
 */
package com.common.android.library_common.util_common.view.xpull2refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down refresh container around an XListView.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnPullRefreshListener listener) {
        // listener must not be null: the method reference evaluates it at once.
        super.setOnRefreshListener(listener::onRefresh);
    }
}
