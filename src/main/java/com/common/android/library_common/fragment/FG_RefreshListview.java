/*
 * Base for paged list screens: it binds an XListView inside a PullRefreshLayout, adds that layout
 * to the base frame and drives loading through the abstract loadData. A refresh, whether a pull on
 * swipe_container or the first load, loads page 1, and a load-more triggered by the list asks for
 * the next page. Subclasses report each response through onDataLoaded, which replaces or appends
 * the items, moves page forward and switches the no-more-data and empty states. Item clicks are
 * mapped back to data items, with list headers skipped.
 */
package com.common.android.library_common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.common.android.library_common.R;
import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_common.view.xpull2refresh.XListView;
import com.common.android.library_common.util_ui.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FG_RefreshListview<T> extends FG_BtCommonBase implements XListView.XListViewListener {

    @BindView(R.id.lv_refresh)
    protected XListView lv_refresh;
    @BindView(R.id.iv_nothing)
    ImageView iv_nothing;
    @BindView(R.id.tv_nothing)
    TextView tv_nothing;
    @BindView(R.id.tv_nothing_desc)
    TextView tv_nothing_desc;
    @BindView(R.id.ll_nothing)
    LinearLayout ll_nothing;
    @BindView(R.id.swipe_container)
    protected PullRefreshLayout swipe_container;
    protected ItemListAdapter adapter;
    /**
     * Backing list passed to the adapter with setData; refresh and append both change it in place.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Page for the next load. onRefresh sets it to 1 before loading, and onDataLoaded sets it to 2
     * after a refresh.
     */
    protected int page = 1;
    protected int pageSize = 20;
    protected String pageTitle;
    protected View contentView;


    //刷新加载结束动作
    protected synchronized void onDataLoaded(List<T> list, boolean isLoadMore) {
        // With pageSize 20, a loaded-more 20-item page moves page from 2 to 3. A 7-item page, or
        // null, marks the end and leaves page unchanged.
        if (isLoadMore) {
            if (list == null || list.size() < pageSize) {   //若返回的list个数小于pageSize，则加载完毕
                lv_refresh.setNoMoreData(true);
                lv_refresh.stopLoading();
                appendItems(list);

            } else {                                        //若刚好等于pageSize，未加载完毕
                lv_refresh.setNoMoreData(false);
                appendItems(list);
                page++;
            }
        } else {
            // A refresh replaces the adapter's data with list instead of appending to it. Page 1 is
            // then shown, so the next load-more asks for page 2.
            lv_refresh.setNoMoreData(false);
            page = 2;
            adapter.getData().clear();
            adapter.notifyDataSetInvalidated();
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            stopRefreshing();
            updateEmptyState();
        }
    }

    protected void initListView() {
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        mHeadViewRelativeLayout.setHeadViewEvent(this);
        //初始化
        lv_refresh.setPullRefreshEnable(false);    //不允许下拉刷新
        lv_refresh.setPullLoadEnable(true);    //允许上拉加载
        lv_refresh.setAutoLoadEnable(true);
        lv_refresh.setXListViewListener(this);
        lv_refresh.setPullRefreshLayout(swipe_container);
        swipe_container.setOnRefreshListener(new PullRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                FG_RefreshListview.this.onRefresh();
            }
        });
        // initAdapter must assign adapter before it is attached here; the first load then runs as
        // a refresh.
        initAdapter();
        lv_refresh.setAdapter(adapter);
        loadData(false);
    }

    protected abstract void initAdapter();

    //下拉
    @Override
    public void onRefresh() {
        page = 1;
        loadData(false);
    }

    //上拉
    @Override
    public void onLoadMore() {
        // page is left alone here; onDataLoaded increments it only after a full page arrives.
        loadData(true);
    }

    protected abstract void loadData(boolean isLoadMore);


    //刷新加载结束动作
    protected void stopRefreshing() {
        // Posted through the inherited handler; the null check covers a view already unbound in
        // onDestroyView.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (lv_refresh != null) {
                    lv_refresh.stopLoading();
                    swipe_container.setRefreshing(false);
                }
            }
        });

    }

    private void appendItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // The empty panel depends on all accumulated items, not only on this page.
        if (items.size() == 0) {
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
        }
        adapter.setData(items);
        lv_refresh.stopLoading();
    }


    @OnItemClick(R.id.lv_refresh)
    protected void onItemClick(int position) {
        int headCount = lv_refresh.getHeaderViewsCount();
        // position counts header rows. Example: with one header, position 0 is the header and is
        // ignored, and position 3 maps to data index 2.
        if (headCount > 0 && position <= headCount - 1) {//头部点击
            return;
        }

        try {
            T item = (T) adapter.getData().get(position - headCount);
            onItemSelected(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnItemLongClick(R.id.lv_refresh)
    protected boolean onItemLongClick(int position) {
        // Unlike onItemClick, header positions are not filtered here; a resulting bad index is
        // caught and printed. Returning false reports the long press as not consumed.
        int headCount = lv_refresh.getHeaderViewsCount();
        try {
            T item = (T) adapter.getData().get(position - headCount);
            onItemLongSelected(item);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected abstract void onItemSelected(T item);

    protected void onItemLongSelected(T item) {
    }

    protected void updateEmptyState() {
        setEmptyVisible(adapter.getData().size() == 0);
    }

    protected void setEmptyView(int imageDrawable, int strId, int strDesId) {
        // A 0 image resource hides the image; 0 for either string keeps that label's current text.
        if (imageDrawable != 0) {
            iv_nothing.setImageResource(imageDrawable);
            iv_nothing.setVisibility(View.VISIBLE);
            iv_nothing.setVisibility(View.VISIBLE);
        } else {
            iv_nothing.setVisibility(View.GONE);
        }
        if (strId != 0)
            tv_nothing.setText(strId);
        if (strDesId != 0)
            tv_nothing_desc.setText(strDesId);
    }

    protected void setEmptyVisible(boolean visible) {
        if (ll_nothing != null)
            ll_nothing.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateNetworkState(boolean isNoNetwork) {
        contentView.setVisibility(isNoNetwork ? View.GONE : View.VISIBLE);
        ll_no_network.setVisibility(isNoNetwork ? View.VISIBLE : View.GONE);
        ll_no_data.setVisibility(View.GONE);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: super builds the frame and the header, bindView binds the list fields,
        // addChildView places the layout, and initListView then uses both the bound views and the
        // header.
        contentView = bindView(R.layout.fg_refresh_list_base, container);
        Bundle bundle = getArguments();
        if (null != bundle) {

            pageTitle = bundle.getString("title");

        }
        View view = addChildView(contentView, pageTitle);
        initListView();

        return view;
    }
}
