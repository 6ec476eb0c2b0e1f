/*
 * Lists the user's downloaded wallpapers by reusing the whole collect list, including its layout,
 * tv_back_to_home field and arguments, while changing what is loaded and opened. Data comes from
 * the downloads endpoint instead of the collection one, and tapping an item opens the download
 * detail screen. On collect-refresh events the list keeps every item and only updates each
 * matching item's collected flag. Because items are never added or removed here, the empty-state
 * view is not switched by events.
 */
package com.quateno.activity.wallpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.project.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_DownloadWallpager_List extends FG_CollectWallpager_List {

    // 创建newInstance
    public static FG_DownloadWallpager_List newDownloadInstance(boolean fromPagedymaic) {
        FG_DownloadWallpager_List   fragment = new FG_DownloadWallpager_List();
        Bundle args = new Bundle();
        args.putBoolean("fromPagedymaic", fromPagedymaic);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's onCreateView runs first and sets the collect texts and image, which the
        // lines below then overwrite with download ones; the click listener is set again so that
        // it calls this class's own private backToHome.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.my_hint_2));
        mTvNoCommentData.setText(getResources().getString(R.string.nodata_download));

        mIvNoDataRecommend.setImageResource(R.drawable.icon_no_data_download);

        tv_back_to_home.setVisibility(View.VISIBLE);
        tv_back_to_home.setOnClickListener(view1 -> backToHome(view1));

        return view;
    }

    @Override
    protected void setupExtras() {
        loadMoreFooter.setEndViewUI(false);
    }

    @Override
    protected void openDetail(int pos) {
        // The screen class is the download detail, but its arguments come from
        // FG_Wallpager_Detail_Recycle.buildArguments, which takes no flag; a pageIndex of 0 is
        // still sent as 1.
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Wallpager_Download_Detail_Recycle.class.getName(), "",
                FG_Wallpager_Detail_Recycle.buildArguments(pos, pageIndex < 1 ? 1 : pageIndex, "")));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ET_WallpagerSpecialLogic event) {
        // Every item whose id matches, ignoring case, takes the event's collected value; there is
        // no break because only item fields change, never the list's structure.
        if (event.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH) {
            BN_Wallpager mWallpager = event.mWallpager;
            boolean collected  = mWallpager.isCollected();
            String id = mWallpager.getId();

            List<BN_Wallpager> list = adapter.getData();
            for (BN_Wallpager wallpager : list) {
                if (wallpager.getId().equalsIgnoreCase(id)) {
                    wallpager.setCollected(collected);
                }
            }

            adapter.notifyDataSetChanged();

        }
    }


    @Override
    protected void loadWallpapers(boolean scroll) {
        // The category string is chosen from the flag the same way as in the parent, but it is
        // sent to the downloads endpoint.
        HomeApi.loadDownloadPage(getContext(), fromPagedymaic ? "image_dynamic_category" : "image_static_category", pageIndex, pageSize,
                new HttpCallback<BN_WallpagerBody>(getActivity()) {
                    @Override
                    protected void onSuccess(BN_WallpagerBody body) {
                        // The response is stored in lastBody before its list reaches the base
                        // class, as in the parent.
                        lastBody = body;
                        List<BN_Wallpager> list = body.getList();
                        onWallpapersLoaded(list);
                    }

                    @Override
                    protected void onError(BN_Exception e) {
                        ToastUtil.show(App.getContext(),e.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
    }

    /**
     * Private, so it is separate from the parent's backToHome; both only call skipHome.
     */
    private void backToHome(View view) {
        skipHome();
    }



}
