// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel), not usable here (support-library build).
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds its content view; a pull down at the top starts a refresh, a pull up at the end starts a
 * load-more (or autoRefresh/autoLoadMore). The header/footer show until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View content, header, footer;
    private boolean enableRefresh = true, enableLoadMore = false;
    private OnRefreshLoadMoreListener listener;
    private RefreshState state = RefreshState.None;
    private float downY, pull;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (sHeaderCreator != null) header = addComponent(sHeaderCreator.createRefreshHeader(getContext(), this), Gravity.TOP);
        if (sFooterCreator != null) footer = addComponent(sFooterCreator.createRefreshFooter(getContext(), this), Gravity.BOTTOM);
    }

    private View addComponent(RefreshComponent component, int gravity) {
        View v = component.getView();
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        return v;
    }

    /**
     * Only the first colour id is used, and only as this layout's background, whereas the library
     * passes the colours on to its header and footer.
     */
    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        if (primaryColorId.length > 0) setBackgroundColor(getContext().getResources().getColor(primaryColorId[0], null));
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    /**
     * This stub switches the state, shows the header and calls onRefresh at once, whereas the
     * library first animates the header open.
     */
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) return false;
        state = RefreshState.Refreshing;
        if (header != null) header.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (!enableLoadMore || state != RefreshState.None) return false;
        state = RefreshState.Loading;
        if (footer != null) footer.setVisibility(VISIBLE);
        if (listener != null) listener.onLoadMore(this);
        return true;
    }

    /**
     * The header is hidden immediately here, whereas the library's no-argument finishRefresh
     * closes it after a short delay with an animation.
     */
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) state = RefreshState.None;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) state = RefreshState.None;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content != null) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            pull = ev.getY() - downY;
        } else if (action == MotionEvent.ACTION_UP) {
            // A fixed 60 dp pull starts a refresh or load-more here, unlike the library, which
            // measures the trigger against the header's height.
            float trigger = 60 * getResources().getDisplayMetrics().density;
            if (pull > trigger) autoRefresh();
            else if (pull < -trigger) autoLoadMore();
        }
        return true;
    }
}
