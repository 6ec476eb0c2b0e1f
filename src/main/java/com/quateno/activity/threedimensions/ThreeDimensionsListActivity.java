/*
 * Lists 3D wallpapers in a two-column grid, loading them from HomeApi by the value "3d_default"
 * six at a time. Tapping an item opens ThreeDimensionsDetailActivity with that item as the
 * wallpaperEntity extra. pageIndex is the page the next request asks for: refresh resets it to 1,
 * and each successful reply that leaves items unloaded moves it on by one. Pull to refresh and
 * load more both start disabled and are enabled from onWallpapersLoaded, so neither can run before
 * the first reply.
 */
package com.quateno.activity.threedimensions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.android.library_common.application.App;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.quateno.activity.AC_Main_Base;
import com.quateno.activity.threedimensions.adapter.ThreeDimensionsAdapter;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.customview.GridSpacingItemDecoration;
import com.quateno.project.R;
import com.quateno.utils.ListUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D列表页
 */
public class ThreeDimensionsListActivity extends AC_Main_Base implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private ThreeDimensionsAdapter adapter;

    /**
     * The next page to request, starting at 1; it is shared by refresh, load more and
     * onWallpapersLoaded.
     */
    private int pageIndex = 1;

    /**
     * Handed to the adapter as its initial data.
     */
    private List<BN_Wallpager> wallpapers = new ArrayList<>();

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read through the field this.adapter rather than the callback parameter, and
        // a null item opens nothing.
        final BN_Wallpager Wallpager_ = (BN_Wallpager) this.adapter.getItem(position);
        if (Wallpager_ == null) return;
        Intent intent = new Intent(ThreeDimensionsListActivity.this, ThreeDimensionsDetailActivity.class);
        intent.putExtra("wallpaperEntity", Wallpager_);
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes onWallpapersLoaded replace the list rather than append to it.
        pageIndex = 1;
        loadWallpapers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_dimensions_list);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(com.qb.adsdk.R.color.white).navigationBarColor(com.quateno.project.R.color.color_f8f8f8).keyboardEnable(true).fitsSystemWindows(true).init();
        init();
    }

    private void init() {
        findViewById(R.id.backIv).setOnClickListener(view -> onBackClick(view));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.threeDimensionsSrl);
        recyclerView = (RecyclerView) findViewById(R.id.threeDimensionsRv);
        // Both gestures start off and are switched on in onWallpapersLoaded after a successful
        // reply.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ThreeDimensionsAdapter(R.layout.adapter_three_dimensions, wallpapers);
        recyclerView.setAdapter(adapter);
        // Spacing of dp_10 is added only when the list has no decoration yet, so it is added once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) getResources().getDimension(com.chad.library.R.dimen.dp_10), true));
        }
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        loadWallpapers();
    }

    protected void onWallpapersLoaded(BN_WallpagerBody result) {
        List<BN_Wallpager> data = result.getList();
        // An empty adapter has the page appended. Otherwise page 1 replaces the list and any later
        // page is appended. An empty page 1 leaves the old list in place.
        if (adapter.getItemCount() == 0) {
            if (!ListUtil.isEmpty(data)) {
                adapter.addData(data);
            }
        } else {
            if (pageIndex == 1) {
                if (!ListUtil.isEmpty(data)) {
                    adapter.setList(data);
                }
            } else {
                adapter.addData(data);
            }
        }
        // Load more stays on while the adapter holds fewer than totalCount items. With totalCount
        // 14, replies bring 6, 12 and then 14 items, pageIndex goes 1, 2, 3, and load more turns
        // off after the third reply.
        if (adapter.getItemCount() >= result.totalCount) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            pageIndex++;
            refreshLayout.setEnableLoadMore(true);
        }
        refreshLayout.setEnableRefresh(true);
        // Both finish calls run on every success, since refresh and load more share this one path.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void loadWallpapers() {
        // Asks for page pageIndex, 6 items at a time. On error a toast is shown, the pull is ended
        // and pageIndex is left unchanged.
        com.quateno.api.home.HomeApi.loadWallpapersByValue(this, "3d_default", pageIndex, 6, new HttpCallback<BN_WallpagerBody>(this) {

            @Override
            protected void onError(BN_Exception e) {
                ToastUtil.show(App.getContext(), e.getErrorDesc());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            protected void onSuccess(BN_WallpagerBody result) {
                onWallpapersLoaded(result);
            }
        }, false, lifecycleSubject);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests pageIndex as already advanced by the last successful reply.
        loadWallpapers();
    }
}
