/*
 * Shows the user's collected wallpapers as a paged grid on top of FG_Wallpager_List_2, filling in
 * that base class's hooks for arguments, loading and opening a detail screen. The fromPagedymaic
 * flag set by newInstance picks which category is requested and is passed on to the detail screen.
 * While the list is shown, collect-refresh events from the event bus keep it in step: an
 * uncollected wallpaper is removed and a collected one is inserted. The empty-state view is then
 * switched to match.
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
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.project.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_CollectWallpager_List extends FG_Wallpager_List_2

{
    /**
     * Read back from the arguments in readArguments and defaults to false when there are none; it
     * picks the category string in loadWallpapers and is forwarded by openDetail.
     */
    protected boolean fromPagedymaic;

    // 创建newInstance
    public static FG_CollectWallpager_List newInstance(boolean fromPagedymaic) {
        FG_CollectWallpager_List   fragment = new FG_CollectWallpager_List();
        Bundle args = new Bundle();
        args.putBoolean("fromPagedymaic", fromPagedymaic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by FG_CollectWallpager_List_ViewBinding and set back to null when that binding is
     * unbound.
     */
    @BindView(R.id.tv_back_to_home)
    TextView tv_back_to_home;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled so the @Subscribe handler below can receive wallpaper collect events.
        setNeedEventBus(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first; the header, empty-state and back-button fields changed
        // below are touched only after it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The header is hidden, but its title is still set, so it reads correctly if a caller
        // shows it again.
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.my_hint_3));
        mTvNoCommentData.setText(getResources().getString(R.string.nodata_collect));
        mIvNoDataRecommend.setImageResource(R.drawable.icon_no_data_collect);
        tv_back_to_home.setVisibility(View.VISIBLE);
        tv_back_to_home.setOnClickListener(view1 -> backToHome(view1));
        return view;
    }

    @Override
    protected void readArguments() {
        Bundle args = getArguments();
        // With no arguments, fromPagedymaic keeps its default of false, so the static category is
        // loaded.
        if (args != null) {
            fromPagedymaic = args.getBoolean("fromPagedymaic");
        }
    }

    @Override
    protected void setupExtras() {
        loadMoreFooter.setEndViewUI(false);
    }

    @Override
    protected void openDetail(int pos) {
        // The page index is clamped to at least 1, so a pageIndex of 0 is sent as page 1 while
        // pageIndex 3 stays 3.
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Wallpager_Collect_Detail_Recycle.class.getName(), "",
                FG_Wallpager_Collect_Detail_Recycle.createArguments(pos, pageIndex < 1 ? 1 : pageIndex, "", fromPagedymaic)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(ET_WallpagerSpecialLogic event) {
        // Other task ids are ignored.
        if (event.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH) {
            BN_Wallpager mWallpager = event.mWallpager;
            boolean collected  = mWallpager.isCollected();
            String id = mWallpager.getId();
            int pos = event.pos;
            List<BN_Wallpager> list = adapter.getData();
            // An uncollected wallpaper is removed by its id, compared ignoring case, and only the
            // first match goes; the loop breaks right after the removal so the for-each never
            // advances over the changed list, and an id that is not in the list changes nothing.
            if (!collected) {
                for (BN_Wallpager wallpager : list) {
                    if (wallpager.getId().equalsIgnoreCase(id)) {
                        list.remove(wallpager);
                        break;
                    }
                }
            } else {
                // A newly collected wallpaper is inserted at event.pos, which must lie between 0
                // and the current list size.
                list.add(pos, mWallpager);
            }

            // Both branches change the adapter's own list in place, so the adapter is told to
            // redraw everything afterwards.
            adapter.notifyDataSetChanged();

            // Removing the last item shows the no-data view, and adding one to an empty list hides
            // it again.
            if (adapter.getData().size() == 0) {
                mLlNoDataRecommend.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mLlNoDataRecommend.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    protected void loadWallpapers(boolean scroll) {
        // pageIndex and pageSize come from the base class; with the flag true the dynamic category
        // is requested, otherwise the static one.
        HomeApi.loadRingsByCategory(getActivity(), fromPagedymaic ? "image_dynamic_category" : "image_static_category", pageIndex, pageSize,
                new HttpCallback<BN_WallpagerBody>(getActivity()) {
                    @Override
                    protected void onSuccess(BN_WallpagerBody body) {
                        // The whole response is kept in the shared lastBody field before its list
                        // is handed to the base class.
                        lastBody = body;
                        List<BN_Wallpager> list = body.getList();
                        onWallpapersLoaded(list);
                    }

                    @Override
                    protected void onError(BN_Exception e) {
                        // On failure the error text is shown and resetFailedLoad is called so the
                        // base class can undo the failed page load.
                        ToastUtil.show(App.getContext(),e.getErrorDesc());
                        resetFailedLoad();
                    }
                }, false, mLifeCycleEvents);
    }

    /**
     * The clicked view is not used.
     */
    private void backToHome(View view) {
        skipHome();
    }
}
