/*
 * Shows wallpapers in a paged two-column grid and opens DecorateDetailActivity for a tapped item.
 * requestWallpapers asks HomeApi for page pageIndex of PAGE_SIZE items. onDataLoaded fills,
 * replaces or appends the adapter's list, then advances pageIndex and switches load-more on or off
 * by comparing the item count with the server's totalCount. Pull-to-refresh resets pageIndex to 1
 * before requesting.
 */
package com.quateno.activity.decorate;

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
import com.quateno.activity.decorate.adapter.DecorateAdapter;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.customview.GridSpacingItemDecoration;
import com.quateno.project.R;
import com.quateno.utils.ListUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DecorateListActivity extends AC_Main_Base implements OnRefreshLoadMoreListener {

    private final int PAGE_SIZE = 10; // 获取数据的条数
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page numbers start at 1; pageIndex advances only after a successful load that leaves more
     * items to fetch.
     */
    private int pageIndex = 1; // 代表加载第几页数据
    /**
     * Backing list handed to the adapter when it is built.
     */
    private List<BN_Wallpager> wallpapers = new ArrayList<>(); // 壁纸数据
    private DecorateAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_list);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(com.qb.adsdk.R.color.white)
                .navigationBarColor(R.color.color_f8f8f8)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .init();

        // 点击返回
        findViewById(R.id.backIv).setOnClickListener(this::onBackClick);
        // 跳转打开权限页面
        findViewById(R.id.menuIv).setOnClickListener(this::openPermissionPage);
        refreshLayout = findViewById(R.id.decorateListSrl);
        recyclerView = findViewById(R.id.decorateListRv);
        // Both gestures start disabled so neither can fire a request while the first page loads;
        // onDataLoaded enables them.
        refreshLayout.setEnableRefresh(false); // 禁用下拉刷新
        refreshLayout.setEnableLoadMore(false); // 禁用上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(this); // 上拉下拉监听器
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DecorateAdapter(R.layout.adapter_decorate, wallpapers);
        recyclerView.setAdapter(adapter);

        // 等间距的Decoration来设置间距
        if (recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,(int) getResources().getDimension(com.chad.library.R.dimen.dp_10), true));
        }
        // 打开背景详情页item点击事件
        adapter.setOnItemClickListener(this::openDetail);
        // 加载界面首页数据
        requestWallpapers();
    }

    // 跳转打开权限页面
    private void openPermissionPage(View view) {
        Intent intent = new Intent(this, DecoratePermissionActivity.class);
        intent.putExtra("from", 1);
        startActivity(intent);
    }

    // 打开背景详情页item点击事件
    private void openDetail(BaseQuickAdapter baseQuickAdapter, View view,int position) {
        // A null item ends the tap with no navigation.
        BN_Wallpager wallpaper = adapter.getItem(position);
        if (wallpaper == null){
            return;
        }
        Intent intent = new Intent(DecorateListActivity.this, DecorateDetailActivity.class);
        // 添加数据，并且跳转到DecorateDetailActivity
        intent.putExtra("wallpaperEntity", wallpaper);
        startActivity(intent);
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 重置页码索引
        pageIndex = 1;
        requestWallpapers();
    }

    // 上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests pageIndex as already advanced by the previous onDataLoaded.
        requestWallpapers();
    }

    private void requestWallpapers() {
        HomeApi.loadWallpapersByValue(this,
                "pf_default",
                pageIndex,
                PAGE_SIZE,
                new HttpCallback<BN_WallpagerBody>(this) {
                    @Override
                    protected void onSuccess(BN_WallpagerBody body) {
                        List<BN_Wallpager> wallpagerList = body.getList();
                        onDataLoaded(body);
                    }

                    @Override
                    protected void onFailure(BN_Exception exception) {
                        // On failure a toast is shown and the pull is ended. pageIndex is unchanged,
                        // so the next request asks for the same page.
                        ToastUtil.show(App.getContext(), exception.getErrorDesc());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, false, lifecycleSubject);
    }

    protected void onDataLoaded(BN_WallpagerBody body) {
        List<BN_Wallpager> wallpagerList = body.getList();

        // An empty adapter means a first load, so the page is added whatever pageIndex is. Later,
        // page 1 (a refresh) replaces the list and other pages append. An empty refresh result
        // leaves the old items shown.
        if (adapter.getItemCount() == 0){
            // 首次加载
            if (!ListUtil.isEmpty(wallpagerList)){
                adapter.addData(wallpagerList);
            }
        } else {
            // 下拉刷新的时候
            if (pageIndex == 1){
                if (!ListUtil.isEmpty(wallpagerList)){
                    adapter.setList(wallpagerList);
                }
            } else {
                adapter.addData(wallpagerList);
            }
        }

        // 判断是否后面还有数据，有则允许加载
        if (adapter.getItemCount() >= body.totalCount){
            // 无数据，禁用上拉加载更多
            refreshLayout.setEnableLoadMore(false);
        } else {
            pageIndex ++;
            // 加载使能状态
            refreshLayout.setEnableLoadMore(true);
        }
        // Refresh stays enabled after any successful response, even when load-more is turned off.
        refreshLayout.setEnableRefresh(true); // 启用下拉刷新
        refreshLayout.finishRefresh(); // 结束上次可能有的刷新
        refreshLayout.finishLoadMore(); // 结束上次可能有的加载
    }

    private void onBackClick(View view) {
        finish();
    }
}
