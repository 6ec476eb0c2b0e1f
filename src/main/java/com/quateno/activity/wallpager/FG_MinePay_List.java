/*
 * Lists the user's purchases on top of FG_Wallpager_List_2, with an empty state and a back-to-home
 * button. Its load hook ignores paging and fetches one plain list through HomeApi.loadHomeBanner,
 * which it hands to onWallpapersLoaded. The fromPagedymaic flag, read back from the arguments set
 * by newInstance, is used only when opening the collect detail screen. This class does not
 * subscribe to events, so the list changes only when the data is loaded again.
 */
package com.quateno.activity.wallpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.project.R;

import java.util.List;

public class FG_MinePay_List extends FG_Wallpager_List_2

{
    /**
     * Defaults to false when the fragment has no arguments; loading does not depend on it.
     */
    protected boolean fromPagedymaic;

    // 创建newInstance
    public static FG_MinePay_List newInstance(boolean fromPagedymaic) {
        FG_MinePay_List   fragment = new FG_MinePay_List();
        Bundle args = new Bundle();
        args.putBoolean("fromPagedymaic", fromPagedymaic);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_back_to_home)
    TextView tv_back_to_home;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mHeadViewRelativeLayout.setVisibility(View.GONE);
        // The title and empty-state text are literal strings, not resources, and the empty image
        // is the one the collect list uses.
        mHeadViewRelativeLayout.setTitle("\u6211\u7684\u8d2d\u4e70");

        mTvNoCommentData.setText("\u6682\u65e0\u8d2d\u4e70");

        mIvNoDataRecommend.setImageResource(R.drawable.icon_no_data_collect);

        tv_back_to_home.setVisibility(View.VISIBLE);
        tv_back_to_home.setOnClickListener(view1 -> backToHome(view1));
        return view;
    }

    @Override
    protected void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            fromPagedymaic = args.getBoolean("fromPagedymaic");
        }
    }


    @Override
    protected void openDetail(int pos) {
        // Opens the collect detail screen with the page index clamped to at least 1 and the flag
        // passed on.
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Wallpager_Collect_Detail_Recycle.class.getName(), "",
                FG_Wallpager_Collect_Detail_Recycle.createArguments(pos, pageIndex < 1 ? 1 : pageIndex, "", fromPagedymaic)));
    }

    private void backToHome(View view) {
        skipHome();
    }

    @Override
    protected void loadWallpapers(boolean scroll) {
        // The scroll argument is ignored, and no pageIndex or pageSize is sent, so each call
        // fetches the same single list.
        loadOrders();
    }

    private void loadOrders() {
        // The callback gets a plain List instead of a BN_WallpagerBody, so lastBody is not updated
        // by this load.
        HomeApi.loadHomeBanner(getContext(), new HttpCallback<List<BN_Wallpager>>(getContext()) {
            @Override
            protected void onError(BN_Exception e) {
                ToastUtil.show(App.getContext(),e.getErrorDesc());
                // resetFailedLoad lets the base class undo the failed load after the error text is
                // shown.
                resetFailedLoad();
            }

            @Override
            protected void onSuccess(List<BN_Wallpager> wallpagers) {
                List<BN_Wallpager> orders = wallpagers;
                onWallpapersLoaded(orders);
            }
        },false,null);
    }



}
