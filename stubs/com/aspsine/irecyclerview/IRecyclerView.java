// Stand-in for IRecyclerView (com.aspsine.irecyclerview, Aspsine), not served by Maven Central.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quateno.project.R;

/**
 * RecyclerView whose setIAdapter wraps the adapter with two leading rows (refresh header, header
 * container) and two trailing rows (footer container, load-more footer). Pulling down at the top
 * (or setRefreshing(true)) refreshes; reaching the end while idle calls onLoadMore.
 */
public class IRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE, TYPE_HEADER = Integer.MIN_VALUE + 1,
            TYPE_FOOTER = Integer.MIN_VALUE + 2, TYPE_LOAD_MORE = Integer.MIN_VALUE + 3;

    private boolean mRefreshEnabled, mLoadMoreEnabled, mRefreshing;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private final FrameLayout mRefreshHeaderContainer, mHeaderContainer, mFooterContainer, mLoadMoreFooterContainer;
    private View mRefreshHeaderView, mLoadMoreFooterView;
    private float mDownY = -1;

    public IRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public IRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeaderContainer = container(0);
        mHeaderContainer = container(ViewGroup.LayoutParams.WRAP_CONTENT);
        mFooterContainer = container(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadMoreFooterContainer = container(ViewGroup.LayoutParams.WRAP_CONTENT);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IRecyclerView);
        mRefreshEnabled = a.getBoolean(R.styleable.IRecyclerView_refreshEnabled, false);
        mLoadMoreEnabled = a.getBoolean(R.styleable.IRecyclerView_loadMoreEnabled, false);
        int header = a.getResourceId(R.styleable.IRecyclerView_refreshHeaderLayout, -1);
        int footer = a.getResourceId(R.styleable.IRecyclerView_loadMoreFooterLayout, -1);
        a.recycle();
        if (header != -1) setRefreshHeaderView(LayoutInflater.from(context).inflate(header, mRefreshHeaderContainer, false));
        if (footer != -1) setLoadMoreFooterView(LayoutInflater.from(context).inflate(footer, mLoadMoreFooterContainer, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // as the library does: the last laid-out child is the last row (the load-more footer);
                // canScrollVertically(1) is an estimate that zero-height wrapper rows in a grid keep true
                if (newState == SCROLL_STATE_IDLE && mLoadMoreEnabled && !mRefreshing && mOnLoadMoreListener != null
                        && getChildCount() > 0
                        && getChildLayoutPosition(getChildAt(getChildCount() - 1)) == getLayoutManager().getItemCount() - 1) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private FrameLayout container(int height) {
        FrameLayout f = new FrameLayout(getContext());
        f.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return f;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoadMoreFooterContainer.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setRefreshHeaderView(View view) {
        mRefreshHeaderContainer.removeAllViews();
        mRefreshHeaderView = view;
        if (view != null) mRefreshHeaderContainer.addView(view);
    }

    public void setLoadMoreFooterView(View view) {
        mLoadMoreFooterContainer.removeAllViews();
        mLoadMoreFooterView = view;
        if (view != null) mLoadMoreFooterContainer.addView(view);
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public FrameLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    private int headerHeight() {
        if (mRefreshHeaderView == null) return 0;
        if (mRefreshHeaderView.getMeasuredHeight() == 0) {
            mRefreshHeaderView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return mRefreshHeaderView.getMeasuredHeight();
    }

    /**
     * Heights are set in one step, so a refresh starting, a released pull and setRefreshing(false)
     * make the header jump. IRecyclerView instead animates the header to its target height.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeaderContainer.getLayoutParams();
        lp.height = height;
        mRefreshHeaderContainer.setLayoutParams(lp);
    }

    private RefreshTrigger trigger() {
        return mRefreshHeaderView instanceof RefreshTrigger ? (RefreshTrigger) mRefreshHeaderView : null;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && !mRefreshing && mRefreshEnabled) {
            int h = headerHeight();
            if (trigger() != null) trigger().onStart(true, h, h);
            startRefresh(h);
        } else if (!refreshing && mRefreshing) {
            mRefreshing = false;
            if (trigger() != null) {
                trigger().onComplete();
                trigger().onReset();
            }
            setHeaderHeight(0);
        }
    }

    private void startRefresh(int height) {
        mRefreshing = true;
        setHeaderHeight(height);
        if (trigger() != null) trigger().onRefresh();
        if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
    }

    // the down and the first moves arrive here before a child (a cover) consumes them
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return pull(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return pull(e) || super.onTouchEvent(e);
    }

    // at the top: the first laid-out row is the refresh header and it is not scrolled off
    private boolean atTop() {
        return getChildCount() == 0
                || getChildLayoutPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    private boolean pull(MotionEvent e) {
        if (!mRefreshEnabled || mRefreshing || mRefreshHeaderView == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moved = (int) ((e.getY() - mDownY) / 2);
                if (mDownY >= 0 && moved > 0 && atTop()) {
                    if (mRefreshHeaderContainer.getLayoutParams().height == 0 && trigger() != null) {
                        trigger().onStart(false, headerHeight(), headerHeight());
                    }
                    setHeaderHeight(moved);
                    if (trigger() != null) trigger().onMove(false, false, moved);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                int pulled = mRefreshHeaderContainer.getLayoutParams().height;
                if (pulled > 0) {
                    if (trigger() != null) trigger().onRelease();
                    if (pulled >= headerHeight()) {
                        startRefresh(headerHeight());
                    } else {
                        if (trigger() != null) trigger().onReset();
                        setHeaderHeight(0);
                    }
                }
                break; // the list ends its own drag too, in case the pull began as a scroll
        }
        return false;
    }

    public void setIAdapter(Adapter adapter) {
        setAdapter(new WrapperAdapter(adapter));
    }

    public Adapter getIAdapter() {
        Adapter a = getAdapter();
        return a instanceof WrapperAdapter ? ((WrapperAdapter) a).adapter : a;
    }

    private class WrapperAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapperAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 2, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 2, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 2, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position == 1) return TYPE_HEADER;
            int n = adapter.getItemCount();
            if (position == n + 2) return TYPE_FOOTER;
            if (position == n + 3) return TYPE_LOAD_MORE;
            return adapter.getItemViewType(position - 2);
        }

        boolean isWrapperType(int type) {
            return type >= TYPE_REFRESH && type <= TYPE_LOAD_MORE;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = viewType == TYPE_REFRESH ? mRefreshHeaderContainer : viewType == TYPE_HEADER ? mHeaderContainer
                    : viewType == TYPE_FOOTER ? mFooterContainer : viewType == TYPE_LOAD_MORE ? mLoadMoreFooterContainer : null;
            if (v == null) return adapter.onCreateViewHolder(parent, viewType);
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            return new ViewHolder(v) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isWrapperType(holder.getItemViewType())) adapter.onBindViewHolder(holder, position - 2);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) lm;
                final GridLayoutManager.SpanSizeLookup inner = glm.getSpanSizeLookup();
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isWrapperType(getItemViewType(position)) ? glm.getSpanCount() : inner.getSpanSize(position - 2);
                    }
                });
            }
        }
    }
}
