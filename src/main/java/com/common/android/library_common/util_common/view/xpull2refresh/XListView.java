/*
 * Keeps load-more state in boolean flags and mirrors them in a single footer TextView.
 * startLoadMore is the one gate that calls onLoadMore; stopLoading reopens it and setNoMoreData
 * closes it. A PullRefreshLayout passed in is enabled or disabled to match pullRefreshEnable. The
 * footer joins the list only on the first setAdapter.
 */
package com.common.android.library_common.util_common.view.xpull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.android.library_common.R;

/**
 * ListView with a load-more footer. Pull-down refresh is left to a PullRefreshLayout; loading more
 * starts when the footer is tapped or, with auto-load, when the list is scrolled to its end.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView footer;
    private XListViewListener listener;
    private PullRefreshLayout pullRefreshLayout;
    /**
     * Defaults to true and is applied to the layout whichever of the two setters runs first.
     */
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable;
    /**
     * True from startLoadMore until stopLoading, so repeated scroll callbacks at the end start
     * only one load.
     */
    private boolean loading;
    private boolean noMoreData;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setOnClickListener(v -> startLoadMore());
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added before super.setAdapter so the list wraps the adapter with it; the count check
        // stops repeat calls from adding it twice. Passing false keeps it from being a selectable
        // item, while its own click listener still works.
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshLayout(PullRefreshLayout layout) {
        this.pullRefreshLayout = layout;
        // layout must be non-null.
        layout.setEnabled(pullRefreshEnable);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setEnabled(enable);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateFooter();
    }

    /**
     * Ends a load-more.
     */
    public void stopLoading() {
        loading = false;
        updateFooter();
    }

    private void startLoadMore() {
        // All four must hold: loading enabled, no load in flight, more data expected, and a
        // listener to call.
        if (pullLoadEnable && !loading && !noMoreData && listener != null) {
            loading = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    private void updateFooter() {
        footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        // No-more text wins over loading text, which wins over the load-more prompt.
        footer.setText(noMoreData ? R.string.xlistview_footer_no_more
                : loading ? R.string.xlistview_footer_loading : R.string.xlistview_footer_load_more);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts header and footer rows, so a list of only the footer (1 > 0 + 1
        // fails) never triggers. With rows it fires once the last visible position reaches the
        // end, e.g. first 10 + visible 6 >= total 16.
        if (autoLoadEnable && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
