/*
 * Avatar list for collected or downloaded items, reusing FG_Avator_List, with a download flag read
 * in readArguments choosing the mode. onCreateView hides the header, picks the empty-state text
 * and image for the mode, and shows a back-to-home link. loadWallpapers requests either the
 * download page or a category page, stores the body in lastBody and passes the items to
 * onWallpapersLoaded without loading ads. openDetail opens the matching detail screen. In collect
 * mode a collect-refresh event edits the adapter's list directly and toggles the empty-state view,
 * without a new request.
 */
package com.quateno.activity.wallpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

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

public class FG_CollectAvator_List extends FG_Avator_List {
    @BindView(R.id.tv_back_to_home)
    TextView tv_back_to_home;
    /**
     * Set only in readArguments; it is false when the argument is absent.
     */
    protected boolean download;

    /**
     * Only "download" is stored, so readArguments sees a missing "cateId" and "cateName" (null)
     * and a false "dymaic".
     */
    public static FG_CollectAvator_List newInstance(boolean download) {
        FG_CollectAvator_List fragment = new FG_CollectAvator_List();
        Bundle args = new Bundle();
        args.putBoolean("download", download);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupExtras() {
        loadMoreFooter.setEndViewUI(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        // The title is still set although the header is hidden.
        mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.my_hint_3));
        // The empty-state message and image follow the mode, so download must already be read when
        // this runs.
        if (download) {
            mTvNoCommentData.setText(getResources().getString(R.string.nodata_download));
            mIvNoDataRecommend.setImageResource(R.drawable.icon_no_data_download);
        } else {
            mTvNoCommentData.setText(getResources().getString(R.string.nodata_collect));
            mIvNoDataRecommend.setImageResource(R.drawable.icon_no_data_collect);
        }
        tv_back_to_home.setVisibility(View.VISIBLE);
        tv_back_to_home.setOnClickListener(vv -> onBackToHomeClick(vv));

        return view;
    }

    @Override
    protected void openDetail(int pos) {
        // Both branches clamp pageIndex to at least 1 and pass an empty category id and name; only
        // the detail fragment class differs.
        if (download) {
            startActivity(
                    AC_ContainFGBase.createIntent(getActivity(),
                            FG_Avator_Download_Detail_Recycle.class.getName(),
                            "",
                            FG_Avator_Detail_Recycle.createArguments(pos, pageIndex < 1 ? 1 : pageIndex, "", "")
                    )
            );
        } else {
            startActivity(
                    AC_ContainFGBase.createIntent(getActivity(),
                            FG_Avator_Collect_Detail_Recycle.class.getName(),
                            "",
                            FG_Avator_Detail_Recycle.createArguments(pos, pageIndex < 1 ? 1 : pageIndex, "", "")
                    )
            );
        }
    }

    @Override
    protected void loadWallpapers(boolean scroll) {
        // Unlike the parent, neither branch starts ad loading. Failures show the error and call
        // resetFailedLoad as elsewhere.
        if (download) {
            HomeApi.loadDownloadPage(getActivity(), "head_image_category", pageIndex, pageSize,
                    new HttpCallback<BN_WallpagerBody>(getActivity()) {
                        @Override
                        protected void onSuccess(BN_WallpagerBody data) {
                            lastBody = data;
                            List<BN_Wallpager> wallpagers = data.getList();
                            onWallpapersLoaded(wallpagers);
                        }

                        @Override
                        protected void onFailure(BN_Exception ex) {
                            ToastUtil.showToast(App.getContext(), ex.getErrorDesc());
                            resetFailedLoad();
                        }
                    }, false, mLifeCycleEvents);
        } else {
            // Collect mode requests through loadRingsByCategory, using the same category string as
            // the download branch.
            HomeApi.loadRingsByCategory(getActivity(), "head_image_category",
                    pageIndex, pageSize,
                    new HttpCallback<BN_WallpagerBody>(getActivity()) {
                        @Override
                        protected void onSuccess(BN_WallpagerBody data) {
                            lastBody = data;
                            List<BN_Wallpager> wallpagers = data.getList();
                            onWallpapersLoaded(wallpagers);
                        }

                        @Override
                        protected void onFailure(BN_Exception ex) {
                            ToastUtil.showToast(App.getContext(), ex.getErrorDesc());
                            resetFailedLoad();
                        }
                    }, false, mLifeCycleEvents);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_WallpagerSpecialLogic logic) {
        if (logic.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH) {
                // Download mode ignores this event.
                if (!download) {
                    BN_Wallpager wallpager = logic.mWallpager;
                    boolean collect = wallpager.isCollected();
                    String id = wallpager.getId();
                    int pos = logic.pos;
                    List<BN_Wallpager> datas = adapter.getData();
                    // When the item is no longer collected, the first entry whose id matches,
                    // ignoring case, is removed. The loop breaks at once, so iteration never
                    // continues over the changed list. A newly collected item is inserted at
                    // logic.pos, which must be between 0 and the list size. For example, pos 2 in
                    // a five-item list makes it the third item and shifts the rest down.
                    if (!collect) {
                        for (BN_Wallpager bn_wallpager : datas) {
                            if (bn_wallpager.getId().equalsIgnoreCase(id)) {
                                datas.remove(bn_wallpager);
                                break;
                            }
                        }
                    } else {
                        datas.add(pos, wallpager);
                    }
                    adapter.notifyDataSetChanged();
                    // When the list is empty, the no-data panel replaces the list; otherwise the
                    // list is shown again.
                    if (adapter.getData().size() == 0) {
                        mLlNoDataRecommend.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mLlNoDataRecommend.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
        }
    }

    private void onBackToHomeClick(View vv) {
        skipHome();
    }

    @Override
    protected void readArguments() {
        Bundle args = getArguments();
        // Without arguments, every field keeps its current value. The "dymaic" key matches the
        // spelling used by FG_Avator_List.newInstance.
        if (args != null) {
            cateId = args.getString("cateId");
            dynamic = args.getBoolean("dymaic");
            cateName = args.getString("cateName");
            download = args.getBoolean("download", false);
        }
    }

}
