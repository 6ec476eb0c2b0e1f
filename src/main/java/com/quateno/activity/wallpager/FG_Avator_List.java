/*
 * Avatar category list built on FG_Wallpager_List_2: the parent runs the list, and this class
 * supplies the adapter, ad unit, ad-config slot, detail screen, analytics labels and page request.
 * newInstance packs position, category id, name and the "dymaic" flag into the arguments. Each
 * page response is stored in lastBody, may start ad loading, and its items then go to
 * onWallpapersLoaded. onCreate turns on the event bus so three main-thread subscribers can react:
 * an ad request for this tab's position calls tryLoadFirstAd, and the pay and user-data-refresh
 * events call removeAds.
 */
package com.quateno.activity.wallpager;

import android.os.Bundle;
import android.text.TextUtils;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.gson.Gson;
import com.quateno.activity.wallpager.adapter.AD_Avator_List;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.bean.eventtypes.ET_AvatorSpecialLogic;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.ET_PaySpecailLogic;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.utils.AnalyticsEvents;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Avator_List extends FG_Wallpager_List_2 {

    /**
     * The argument key is spelled "dymaic", and readers must use the same spelling;
     * FG_CollectAvator_List.readArguments reads "dymaic" too.
     */
    public static FG_Avator_List newInstance(int pos, String cateId, String cateName, boolean dymaic) {
        FG_Avator_List fragment = new FG_Avator_List();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putString("cateId", cateId);
        args.putString("cateName", cateName);
        args.putBoolean("dymaic", dymaic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on event-bus use for this fragment; the @Subscribe handlers below depend on it.
        setNeedEventBus(true);
    }

    @Override
    protected void setupExtras() {
        loadMoreFooter.setEndViewUI(false);
    }

    @Override
    protected String getAdUnitId() {
        return AppConstants.codeLowL1;
    }

    // Reads the ad interval and the first ad position from the cached ad config
    @Override
    protected void loadAdConfig() {
        // An empty cached string, a null params section or a null f6 section returns early and
        // leaves adInterval and adFirstPos unchanged. A parse failure is caught and printed.
        // Because the two fields are set one after the other, a good first value with a
        // non-numeric second one updates adInterval but keeps the old adFirstPos. For example, f6
        // values "5" and "3" give adInterval 5 and adFirstPos 3.
        Gson gson = new Gson();
        String json = prefHelper.getString(AppConstants.adFileContent, "");
        try {
            if (!TextUtils.isEmpty(json)) {
                BN_AdConfig adConfig = gson.fromJson(json, BN_AdConfig.class);
                BN_AdConfig.ParamsBean params = adConfig.getParams();
                if (params == null) {
                    return;
                }

                BN_AdConfig.ParamsBean.F1Bean f6 = params.getF6();
                if (f6 != null) {
                    adInterval = Integer.parseInt(f6.getN());
                    adFirstPos = Integer.parseInt(f6.getY());

                    LogUtil.e("wallpagern_1", adInterval + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void createAdapter() {
        // The adapter shares the parent's wallpagers list and gets this fragment as its third
        // argument.
        adapter = new AD_Avator_List((AC_Base) getActivity(), wallpagers, this);
    }

    @Override
    protected void openDetail(int pos) {
        // pageIndex is clamped to at least 1, so 0 becomes 1 and 3 stays 3. The detail screen gets
        // the tapped position together with this category's id and name.
        startActivity(
                AC_ContainFGBase.createIntent(getActivity(),
                        FG_Avator_Detail_Recycle.class.getName(),
                        "",
                        FG_Avator_Detail_Recycle.createArguments(pos, pageIndex < 1 ? 1 : pageIndex, cateId, cateName)
                )
        );
    }

    @Override
    protected void reportSlideEvents() {
        // canScrollVertically(1) returning false means the list cannot scroll further down, so
        // "home_slide_the_2" is reported each time this runs at the bottom.
        if (mRecyclerView != null && !mRecyclerView.canScrollVertically(1)) {
            AnalyticsEvents.onEventWithSourceAndType("home_slide_the_2", AppConstants.avatarTabLabel, cateName);
        }
        if (slideDownPending) {
            AnalyticsEvents.onEventWithSourceAndType("home_slide_down_2", AppConstants.avatarTabLabel, cateName);
            // Clearing the flag after reporting sends "home_slide_down_2" once each time
            // slideDownPending is set.
            slideDownPending = false;
        }
    }

    @Override
    protected void loadWallpapers(final boolean refresh) {
        HomeApi.loadWallpapersByValue(getContext(), cateId, pageIndex, pageSize,
                new HttpCallback<BN_WallpagerBody>(getActivity()) {
                    @Override
                    protected void onSuccess(BN_WallpagerBody data) {
                        lastBody = data;
                        List<BN_Wallpager> wallpagers = data.getList();
                        // Ads load only for the tab at position 0, on a refresh, or when an ad
                        // load is pending. Other page loads skip it. Ad loading starts before the
                        // items are handed on.
                        if (pos == 0 || refresh || pendingAdLoad) {
                            loadAdsIfNeeded(data);
                        }
                        onWallpapersLoaded(wallpagers);
                    }

                    @Override
                    protected void onFailure(BN_Exception ex) {
                        ToastUtil.showToast(App.getContext(), ex.getErrorDesc());
                        resetFailedLoad();
                    }
                }, false, mLifeCycleEvents);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_AvatorSpecialLogic logic) {
        // Every subscribed avatar list receives the same event, so only the one whose pos matches
        // the event's pos loads its first ad.
        if (logic.taskId == ET_AvatorSpecialLogic.TASKID_AVATOR_REQUEST_AD) {
                int pos = logic.pos;
                if (this.pos == pos) {
                    tryLoadFirstAd();
                }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_PaySpecailLogic logic) {
        if (logic.taskId == ET_PaySpecailLogic.TASKID_WEIXIN_PAY) {
                // After a pay event with this task id, the ads in this list are removed.
                removeAds();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomeSpecialLogic logic) {
        if (logic.taskId == ET_HomeSpecialLogic.TASKID_REFRESH_USER_DATA) {
                // A user-data refresh also removes the ads.
                removeAds();
        }
    }
}
