package com.quateno.activity.decorate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c3.f_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.android.library_common.application.App;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallBack;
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

import refresh.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-column grid of wallpapers loaded page by page, PAGE_SIZE items per request. Tapping an
 * item opens DecorateDetailActivity.
 */
public class DecorateListActivity extends AC_Main_Base implements h_2 {

    private final int PAGE_SIZE = 10; // 获取数据的条数
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts at 1 and is advanced only in onDataLoaded, when more items remain.
     */
    private int pageIndex = 1; // 代表加载第几页数据
    private List<BN_Wallpager> wallpapers = new ArrayList<>(); // 壁纸数据
    private DecorateAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_list);
        ImmersionBar.X2(this)
                .B2(true)
                .o2(com.qb.adsdk.R.color.white)
                .f1(R.color.color_f8f8f8)
                .n(true)
                .P(true)
                .O0();

        // 点击返回
        findViewById(R.id.backIv).setOnClickListener(this::onBackClick);
        // 跳转打开权限页面
        findViewById(R.id.menuIv).setOnClickListener(this::openPermissionPage);
        refreshLayout = findViewById(R.id.decorateListSrl);
        recyclerView = findViewById(R.id.decorateListRv);
        // Both are switched off until the first response arrives. onDataLoaded calls the same
        // setters with true.
        refreshLayout.H(false); // 禁用下拉刷新
        refreshLayout.q0(false); // 禁用上拉加载
        refreshLayout.B(this); // 上拉下拉监听器
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DecorateAdapter(R.layout.adapter_decorate, wallpapers);
        recyclerView.setAdapter(adapter);

        // 等间距的Decoration来设置间距
        if (recyclerView.getItemDecorationCount() == 0){
            // The first argument 2 must match the GridLayoutManager span count. The count check
            // keeps a single spacing decoration.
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
        BN_Wallpager wallpaper = adapter.getItem(position);
        // A null item for the position is ignored.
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
    public void n(@NonNull f_2 refreshLayout) {
        // 重置页码索引
        pageIndex = 1;
        requestWallpapers();
    }

    // 上拉加载
    @Override
    public void b(@NonNull f_2 refreshLayout) {
        // Uses the pageIndex that onDataLoaded already advanced after the previous page.
        requestWallpapers();
    }

    private void requestWallpapers() {
        HomeApi.loadWallpapersByValue(this,
                "pf_default",
                pageIndex,
                PAGE_SIZE,
                new HttpCallBack<BN_WallpagerBody>(this) {
                    @Override
                    protected void onSuccess(BN_WallpagerBody body) {
                        List<BN_Wallpager> wallpagerList = body.getList();
                        onDataLoaded(body);
                    }

                    @Override
                    protected void onFailure(BN_Exception exception) {
                        // On failure only a toast is shown. pageIndex is unchanged, so the next
                        // request asks for the same page.
                        ToastUtil.show(App.getContext(), exception.getErrorDesc());
                    }
                }, false, lifecycleSubject);
    }

    protected void onDataLoaded(BN_WallpagerBody body) {
        List<BN_Wallpager> wallpagerList = body.getList();

        // The branch depends on whether the adapter is empty before this response. An empty or
        // null list adds nothing on a first or refreshed load.
        if (adapter.getItemCount() == 0){
            // 首次加载
            if (!ListUtil.isEmpty(wallpagerList)){
                adapter.s(wallpagerList);
            }
        } else {
            // 下拉刷新的时候
            if (pageIndex == 1){
                if (!ListUtil.isEmpty(wallpagerList)){
                    adapter.p1(wallpagerList);
                }
            } else {
                adapter.s(wallpagerList);
            }
        }

        // 判断是否后面还有数据，有则允许加载
        if (adapter.getItemCount() >= body.totalCount){
            // 无数据，禁用上拉加载更多
            refreshLayout.q0(false);
        } else {
            pageIndex ++;
            // 加载使能状态
            refreshLayout.q0(true);
        }
        // These calls run after every successful response, whichever branch handled the data.
        refreshLayout.H(true); // 启用下拉刷新
        refreshLayout.g(); // 结束上次可能有的刷新
        refreshLayout.M(); // 结束上次可能有的加载
    }

    private void onBackClick(View view) {
        finish();
    }
}
