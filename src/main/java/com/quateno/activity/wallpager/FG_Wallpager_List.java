/*
 * Shows one category of wallpapers in a three-column grid with paging and pull-to-refresh, and
 * splices ads between the items. initView reads the arguments, builds the adapter and grid, and
 * calls fetchWallpagers. A loaded page goes to onWallpagerLoaded, which either appends it at once
 * or, when ads are enabled, lets prepareAdRequests queue ad loads. Each ad callback, success or
 * error, posts MESSAGE_REFRESH_AD to the handler, and insertAds waits until one message per
 * request has arrived before it appends the held page and places the ads. The wallpagers list,
 * pageNum, wallpagerBody, requestAds and loadedAdCount are the state these steps share.
 */
package com.quateno.activity.wallpager;

import adcallback.DrawVideoCallback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.FG_BtCommonBase;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.NetworkUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.recycleview.footer.Wallpager_LoadMoreFooterView;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.gson.Gson;
import com.quateno.activity.FG_Tab;
import com.quateno.activity.wallpager.adapter.AD_Wallpager_List;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.bean.ad.BN_RequestAd;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.listener.ItemClickListener;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.ttldx.base.BaseTAdapter;
import com.quateno.utils.AnalyticsEvents;
import com.qb.adsdk.AdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import screen.ScreenUtils;
import com.common.android.library_common.util_common.DensityUtil;

/**
 * Acts as its own load-more, refresh and item-click listener, and initView registers it for all
 * three.
 */
public class FG_Wallpager_List extends FG_Tab implements OnLoadMoreListener, OnRefreshListener, ItemClickListener {

    @BindView(R.id.recyclerview)
    IRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data_recommend)
    protected LinearLayout mLlNoDataRecommend;
    @BindView(R.id.iv_no_data_recommend)
    protected ImageView mIvNoDataRecommend;
    @BindView(R.id.tv_no_comment_data)
    protected TextView mTvNoCommentData;

    /**
     * Without the dymaic key, readArguments gets false, so this factory always yields the static
     * tab label in analytics; newDynamicInstance sets the flag explicitly.
     */
    public static FG_Wallpager_List newInstance(String cateId, String cateName) {
        FG_Wallpager_List fg = new FG_Wallpager_List();
        Bundle bundle = new Bundle();
        bundle.putString("cateId", cateId);
        bundle.putString("cateName", cateName);
        fg.setArguments(bundle);
        return fg;
    }

    public static FG_Wallpager_List newDynamicInstance(String cateId, String cateName,boolean dymaic) {
        FG_Wallpager_List fg = new FG_Wallpager_List();
        Bundle bundle = new Bundle();
        bundle.putString("cateId", cateId);
        bundle.putString("cateName", cateName);
        bundle.putBoolean("dymaic", dymaic);
        fg.setArguments(bundle);
        return fg;
    }

    /**
     * 列表项Adapter
     */
    protected BaseTAdapter adapter;

    /**
     * True after the latest non-zero vertical scroll moved toward the top (dy < 0); cleared once
     * the matching idle event is logged.
     */
    protected boolean slideDown;
    protected Wallpager_LoadMoreFooterView footerView;
    protected String cateId;
    protected String cateName;
    protected boolean isDynamic;
    /**
     * The most recent page body, held so that insertAds can append it after the ads arrive;
     * insertAds sets it to null once placement finishes, so later stray messages return early.
     */
    protected BN_WallpagerBody wallpagerBody;
    protected SharedPrefsHelper sharedPrefs;
    /**
     * Number of wallpapers between ads, read from config field n; at 0 no ads are requested and
     * every grid item takes one column.
     */
    int adInterval = 0;
    /**
     * Index used for an ad when no earlier express ad is found, which is always the case on the
     * first page; read from config field y.
     */
    int adFallbackPos = 0;
    /**
     * Loaded ads queue here, and insertAds takes them from the front, one per slot.
     */
    protected List<AdSdk.DrawVideoAd> drawVideoAds = new ArrayList<>();
    protected List<AdSdk.ExpressAd> nativeAds = new ArrayList<>();

    /**
     * Called once per ad callback. Only the call that brings loadedAdCount up to requestAds.size()
     * goes on. Example: with 3 requests, the first two calls return, and the third resets the
     * counter to 0, appends the held page and places the ads.
     */
    protected synchronized void insertAds() {
        try {
            if (requestAds == null || wallpagerBody == null)
                return;
            int expectCount = requestAds.size();
            loadedAdCount++;
            if (loadedAdCount != expectCount) {
                return;
            } else {
                loadedAdCount = 0;

            }
            appendWallpagers(wallpagerBody.getList());
            for (BN_RequestAd ad : requestAds) {
                boolean drawAd = ad.isDraw();
                int count = ad.getCount();
                for (int i = 0; i < count; i++) {
                    int index;
                    // On page 1 this returns -1, so every ad goes to adFallbackPos. On later pages
                    // each ad goes adInterval + 1 past the last express ad. Example: last express
                    // ad at 10, interval 6, list of 30: index becomes 17.
                    index = findLastExpressIndex(pageNum == 1);
                    if (index != -1) {
                        // When that slot would lie past the end, the whole method returns,
                        // skipping all remaining requests and leaving wallpagerBody set.
                        if (index + adInterval > wallpagers.size() - 1)
                            return;
                        index = index + adInterval + 1;
                    } else
                        index = adFallbackPos;
                    if (drawAd) {
                        BN_Wallpager wallpager = new BN_Wallpager();
                        // If the ad for this request failed or fewer ads loaded, nothing is
                        // inserted; the counter still advanced, because error callbacks post the
                        // same message.
                        if (drawVideoAds.size() > 0) {
                            wallpager.mDrawVideoAd = drawVideoAds.get(0);
                            drawVideoAds.remove(0);
                            wallpagers.add(index, wallpager);
                            adapter.notifyItemRangeInserted(index, 1);
                            // Rebinds wallpagers.size() - 1 - index items from the new one onward.
                            // Example: inserting at 17 into a list that is now 31 long rebinds 13
                            // items.
                            adapter.notifyItemRangeChanged(index, wallpagers.size() - 1 - index);
                        }
                    } else {
                        BN_Wallpager wallpager = new BN_Wallpager();
                        if (nativeAds.size() > 0) {
                            wallpager.mExpressAd = nativeAds.get(0);
                            nativeAds.remove(0);
                            wallpagers.add(index, wallpager);
                            adapter.notifyItemRangeInserted(index, 1);
                            adapter.notifyItemRangeChanged(index, wallpagers.size() - 1 - index);
                        }
                    }
                }
            }
            wallpagerBody = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the ad callbacks received for the current batch; insertAds compares it with
     * requestAds.size().
     */
    protected int loadedAdCount = 0;
    List<BN_RequestAd> requestAds;
    public static final int MESSAGE_REFRESH_AD = 51;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so ad
     * callbacks that post here run insertAds on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_REFRESH_AD) {
                insertAds();
            }
        }
    };
    /**
     * If loadAd throws, a refresh message is posted anyway, so the failed request still counts
     * toward loadedAdCount and insertAds is not left waiting.
     */
    protected synchronized void requestAd(int count, boolean isFrist, boolean isDraw) {
        try {
            loadAd(getAdUnitId(), isDraw, count);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = MESSAGE_REFRESH_AD;
            if (handler != null)
                handler.sendMessage(message);
        }
    }

    /**
     * Loaded draw ads are appended to drawVideoAds. Success and error both post
     * MESSAGE_REFRESH_AD, so either outcome is counted.
     */
    protected synchronized void requestDrawAd(String id, int count) {
        AdSdk.getInstance().loadDrawVideoAd(getActivity(), id, count,  new DrawVideoCallback() {
            @Override
            public void onAdLoaded(List<AdSdk.DrawVideoAd> ads) {
                super.onAdLoaded(ads);
                drawVideoAds.addAll(ads);
                Message message = new Message();
                message.what = MESSAGE_REFRESH_AD;
                handler.sendMessage(message);
            }

            @Override
            public void onError(String id, int code, String reason) {
                super.onError(id, code, reason);
                Message message = new Message();
                message.what = MESSAGE_REFRESH_AD;
                handler.sendMessage(message);
                LogUtil.d("onError--draw" + id + "," + code + "," + reason);
            }
        });
    }

    protected synchronized void requestNativeAd(String id, int count) {
        // Width is the screen width in pixels minus 10 dp; example: 1080 px at density 3 gives
        // 1050. It is then converted with px2dp and passed as the size argument of the express ad.
        int width = (int) (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.getDensity(getActivity()) * 10);
        int height = DensityUtil.px2dp(getActivity(), width);
        AdSdk.getInstance().loadExpressAd(getActivity(), id, height, count, new AdSdk.ExpressAdListener() {
            @Override
            public void onAdLoaded(List<AdSdk.ExpressAd> ads) {
                nativeAds.addAll(ads);
                Message message = new Message();
                message.what = MESSAGE_REFRESH_AD;
                handler.sendMessage(message);
            }
            @Override
            public void onError(String id, int code, String reason) {
                Message message = new Message();
                message.what = MESSAGE_REFRESH_AD;
                handler.sendMessage(message);
                LogUtil.d("onError--native" + id + "," + code + "," + reason);
            }

            @Override
            public void onReasonSet(String adId) {
                LogUtil.e("dj","mon sdk set usingreason complete");
            }

            @Override
            public void onReasonReceived(String usingreason) {

            }

            // A closed express ad is removed from the list by its id.
            @Override
            public void onAdClosed(String id) {
                removeAd(id);
            }
        });
    }

    int requestCount = 0;

    /**
     * Decides how many ad requests a page gets. count is the number of wallpapers available for
     * spacing: on later pages, the items after the last express ad plus the new page; on the first
     * page, the current list size minus 2. Example: last express ad at 20 in a list of 30, 15 new
     * items, interval 6: count = 9 + 15 = 24, so 4 requests.
     */
    protected void prepareAdRequests(BN_WallpagerBody wallpager, boolean isFirst) {
        int index = findLastExpressIndex(isFirst);

        List<BN_Wallpager> wallpagers2 = wallpager.getList();
        int count = 0;
        if (index != -1)
            count = wallpagers.size() - 1 - index + wallpagers2.size();
        else {
            count = wallpagers.size();
        }
        if (isFirst)
            count -= 2;

        // Java integer division truncates toward zero, so a negative first-page count such as -2
        // gives 0 extra requests.
        int adCount = count / adInterval;
        // The first page always adds one express request flagged first to the existing list; later
        // pages start a fresh list and reset the callback counter.
        if (isFirst) {
            if (requestAds == null) {
                requestAds = new ArrayList<>();
            }
            BN_RequestAd ad = new BN_RequestAd();
            ad.setDraw(false);
            ad.setCount(1);
            ad.setFrist(true);
            requestAds.add(ad);
            requestCount++;
        } else {
            loadedAdCount = 0;
            requestAds = new ArrayList<>();
        }
        for (int i = 0; i < adCount; i++) {
            BN_RequestAd ad = new BN_RequestAd();
            ad.setCount(1);
            requestAds.add(ad);
            requestCount++;
        }
        // Requests are posted with staggered delays of 100, 150, 200 ms and so on, one per entry.
        for (int i = 0; i < requestAds.size(); i++) {
            final BN_RequestAd req = requestAds.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAd(req.getCount(), req.isFrist(), req.isDraw());
                }
            }, 100 + i * 50);
        }
        // With no requests, no callback will ever reach insertAds, so the page is appended here
        // directly.
        if (requestAds != null && requestAds.size() == 0) {
            appendWallpagers(wallpager.getList());
        }
    }

    /**
     * Handed to the adapter in initAdapter and changed in place by the append, insert and remove
     * steps.
     */
    protected List<BN_Wallpager> wallpagers = new ArrayList<>();
    /**
     * Next page to fetch; appendWallpagers increments it after each page, and onRefresh resets it
     * to 1 so that the next append clears the list.
     */
    protected int pageNum = 1;
    protected int pageSize = 15;

    /**
     * Reads the JSON ad config stored in shared preferences. With no config, both values stay 0
     * and ads are disabled; an exception stops at the failing field and keeps any value already
     * assigned.
     */
    protected void loadAdConfig() {
        Gson gson = new Gson();
        String configStr = sharedPrefs.getString(AppConstants.adFileContent, "");
        try {
            if (!TextUtils.isEmpty(configStr)) {
                BN_AdConfig config = gson.fromJson(configStr, BN_AdConfig.class);
                BN_AdConfig.ParamsBean params = config.getParams();
                if (params != null) {
                    BN_AdConfig.ParamsBean.F1Bean f1 = params.getF1();
                    if (f1 != null) {
                        String n = f1.getN();//间隔数量
                        String y = f1.getY();//起始数量
                        adInterval = Integer.parseInt(n);
                        adFallbackPos = Integer.parseInt(y);
                        LogUtil.e("wallpagern_1",adInterval+"");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View child = inflateContent(container);
        mTvNoCommentData.setText(getResources().getString(R.string.no_more_data));
        // 加载广告!
        sharedPrefs = new SharedPrefsHelper(App.getContext(), AppConstants.adFileNameAlt);
        // Must follow the SharedPrefsHelper setup and come before initView, because initView's
        // first fetch and the span lookup read adInterval.
        loadAdConfig();
        initView();
        return child;
    }


    /**
     * Syncs a collect change made elsewhere: the first item whose id matches case-insensitively
     * gets the new flag, then the whole list is redrawn, even when nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_WallpagerSpecialLogic et) {
        if (et.taskId == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH) {
            BN_Wallpager wallpager = et.mWallpager;
            boolean isCollected = wallpager.isCollected();
            String id = wallpager.getId();
            List<BN_Wallpager> items = adapter.getData();
            for (BN_Wallpager wallpagerOld : items) {
                if (wallpagerOld.getId() != null && wallpagerOld.getId().equalsIgnoreCase(id)) {
                    wallpagerOld.setCollected(isCollected);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * actionType is used as the index into the adapter data. Ad entries are ignored; for a
     * wallpaper, the full list, including any ads, is stored as JSON under
     * wallpagerListDataPreview before the detail screen opens.
     */
    @Override
    public void onItemClick(View view, int actionType) {
        List<BN_Wallpager> wallpagers1 = adapter.getData();
        if (wallpagers1.get(actionType).mDrawVideoAd != null
                || wallpagers1.get(actionType).mExpressAd != null) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        event.put("wallpaper_id", wallpagers1.get(actionType).getId());
        AnalyticsEvents.onEvent(getActivity(), "wallpaper_click_wallpaper", event);
        Gson gson = new Gson();
        String json = gson.toJson(wallpagers1);
        appSharedPreferences.put(AppConstants.wallpagerListDataPreview, json);
        openDetail(actionType);
    }

    @Override
    public void onLoadMore() {
        // Fetches only when the footer permits it and the list is not empty, and sets the footer
        // to LOADING first.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(Wallpager_LoadMoreFooterView.Status.LOADING);
            fetchWallpagers();
        }
    }

    @Override
    public void onRefresh() {
        // When offline, the list is kept and only the spinner, footer and loading dialog are reset.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(App.getContext(), getResources().getString(R.string.network_unnormal_2));
            LoadingDialogUtil.dismissLoadingDialog();
            mRecyclerView.setRefreshing(false);
            footerView.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
        } else {
            // pageNum 1 makes the next appendWallpagers clear the list, and clearing requestAds
            // drops the previous page's ad plan.
            pageNum = 1;
            if (requestAds != null) {
                requestAds.clear();
            }
            footerView.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
            fetchWallpagers();
        }
    }

    protected void loadAd(String codeId, boolean isDraw, int count) {
        // Each SDK call asks for at most 3 ads; example: a count of 5 becomes 3.
        if (count > 3) {
            count = 3;
        }
        if (isDraw) {
            requestDrawAd(codeId, count);
        } else {
            requestNativeAd(codeId, count);
        }
    }

    protected String getAdUnitId() {
        return AppConstants.codeLowL1;
    }

    /**
     * Returns the index of the last express ad, searching from the end; draw ads are not
     * considered. Returns -1 on the first page, for an empty list, or when no express ad exists.
     */
    protected int findLastExpressIndex(boolean isFirst) {
        if (isFirst) {
            return -1;
        }
        int index = -1;
        if (wallpagers.size() != 0) {
            for (int i = wallpagers.size() - 1; i >= 0; i--) {
                if (wallpagers.get(i).mExpressAd != null) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    /**
     * Removes only the first ad whose draw or express id equals id. Notifications add 2 to the
     * list index, the same offset appendWallpagers uses.
     */
    protected void removeAd(String id) {
        for (int i = 0; i < wallpagers.size(); i++) {
            BN_Wallpager drawVideo = wallpagers.get(i);
            if (drawVideo.mDrawVideoAd != null || drawVideo.mExpressAd != null) {
                if (drawVideo.mDrawVideoAd != null) {
                    if (drawVideo.mDrawVideoAd.getId().equals(id)) {
                        wallpagers.remove(i);
                        mRecyclerView.getAdapter().notifyItemRemoved(i + 2);
                        mRecyclerView.getAdapter().notifyItemRangeChanged(i + 2, wallpagers.size() - i);
                        break;
                    }
                } else {
                    if (drawVideo.mExpressAd.getId().equals(id)) {
                        wallpagers.remove(i);
                        mRecyclerView.getAdapter().notifyItemRemoved(i + 2);
                        mRecyclerView.getAdapter().notifyItemRangeChanged(i + 2, wallpagers.size() - i);
                        break;
                    }
                }
            }
        }
    }

    protected void openDetail(int actionType) {

        AnalyticsEvents.onEventWithSourceAndType("home_wallpaper_click_2", isDynamic ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, cateName);

        // pageNum has already been advanced past the last loaded page, e.g. 3 after pages 1 and 2;
        // values below 1 are sent as 1.
        startActivity(AC_ContainFGBase.createIntent(getActivity(), FG_Wallpager_Detail_Recycle.class.getName(), "",
                FG_Wallpager_Detail_Recycle.buildArguments(actionType, (pageNum < 1 ? 1 : pageNum), cateId)));
    }

    /**
     * Adds a page to the list and updates the footer and the empty state. pageNum advances even
     * when result is null, and a null or empty result shows the end footer.
     */
    protected void appendWallpagers(List<BN_Wallpager> result) {
        if (result != null) {
            mRecyclerView.setRefreshing(false);

            int count1, count2;
            // On the first page the list is cleared first, so count1 is 0 and insertions are
            // reported from position 2.
            if (pageNum == 1) {
                wallpagers.clear();
                count1 = wallpagers.size();
                adapter.notifyDataSetChanged();
                wallpagers.addAll(result);
                count2 = wallpagers.size();
            } else {
                count1 = wallpagers.size();
                wallpagers.addAll(result);
                count2 = wallpagers.size();
            }
            // Positions are offset by 2 from list indexes; example: 15 items appended to a list of
            // 30 are reported as inserted at 32.
            mRecyclerView.getAdapter().notifyItemRangeInserted(count1 + 2, result.size());
            mRecyclerView.getAdapter().notifyItemRangeChanged(count1 + 2, count2 - count1);
        }
        pageNum++;

        if (result == null || result.isEmpty()) {
            footerView.setStatus(Wallpager_LoadMoreFooterView.Status.THE_END);
        } else {
            footerView.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
        }
        // The empty view replaces the grid only when the adapter has no data.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mLlNoDataRecommend.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlNoDataRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * Retry hook: shows a loading dialog and starts a fresh page-1 load.
     */
    @Override
    protected void setNoWorkListener() {
        LoadingDialogUtil.showEmptyLoading(getActivity());
        onRefresh();
    }

    protected void fetchWallpagers() {
        HomeApi.loadWallpapersByValue(getContext(), cateId, pageNum, pageSize,
                new HttpCallback<BN_WallpagerBody>(getActivity()) {

                    @Override
                    protected void onSuccess(BN_WallpagerBody dataResult) {
                        // The no-network view is only dismissed on success. A failure shows a
                        // toast, closes the loading dialog and resets the spinner and footer.
                        LoadingDialogUtil.dismissLoadingDialog();
                        hideNoNetworkUI();
                        // Stored so that insertAds can append this page once the ads are back.
                        wallpagerBody = dataResult;
                        onWallpagerLoaded(dataResult);
                    }

                    @Override
                    protected void onFailure(BN_Exception exception) {
                        ToastUtil.show(App.getContext(), exception.getErrorDesc());
                        LoadingDialogUtil.dismissLoadingDialog();
                        mRecyclerView.setRefreshing(false);
                        footerView.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
                    }
                }, false, mLifeCycleEvents);
    }

    /**
     * A missing bundle leaves cateId and cateName null and isDynamic false.
     */
    protected void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cateId = bundle.getString("cateId");
            isDynamic = bundle.getBoolean("dymaic");
            cateName = bundle.getString("cateName");
        }
    }

    /**
     * Ads are used only when the cleaner reports them ready, adInterval is positive, the page is
     * non-empty and the user is not VIP; otherwise the page is appended at once. A first page, or
     * any page loaded into an empty list, resets requestAds before preparing requests.
     */
    protected void onWallpagerLoaded(BN_WallpagerBody dataResult) {
        getUserInfo();


        boolean enableAd = CleanDataManager.getInstance().isAdReady()
                && adInterval > 0 && dataResult.getList() != null && dataResult.getList().size() > 0;

        if (FG_BtCommonBase.ISVIP)
            enableAd = false;
        if (enableAd) {
            if (wallpagers.size() == 0 || pageNum == 1) {
                if (dataResult.getList() != null && dataResult.getList().size() > 0) {
                    if (requestAds == null) {
                        requestAds = new ArrayList<>();
                    } else {
                        requestAds.clear();
                    }
                    prepareAdRequests(dataResult, true);
                }
            } else {
                prepareAdRequests(dataResult, false);
            }
        } else
            appendWallpagers(dataResult.getList());
    }

    protected void initView() {
        readArguments();
        footerView = (Wallpager_LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        onPreInit();
        initAdapter();
        // Ads span all 3 columns and wallpapers take 1; with adInterval at 0 the list is not
        // consulted.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adInterval > 0) {
                    BN_Wallpager wallpager = wallpagers.get(position);
                    if (wallpager.mExpressAd != null || wallpager.mDrawVideoAd != null) {
                        return 3;
                    }
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setIAdapter(adapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a non-zero dy changes the flag, so a purely horizontal scroll keeps the
                // last direction.
                if (dy < 0) {
                    slideDown = true;
                } else if (dy > 0) {
                    slideDown = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //实现底部上滑
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mRecyclerView != null && !mRecyclerView.canScrollVertically(1)) {
                    // Logged when the list settles and cannot scroll any further down.
                    AnalyticsEvents.onEventWithSourceAndType("home_slide_the_2", isDynamic ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, cateName);
                }
                // Logs the upward scroll when scrolling stops, then clears the flag so that the
                // next stop does not log again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && slideDown) {
                    AnalyticsEvents.onEventWithSourceAndType("home_slide_down_2", isDynamic ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, cateName);
                    slideDown = false;
                }
            }
        });
        // Tapping the footer opens the FG_WallGuestion screen.
        footerView.setOnFootClickListener(new Wallpager_LoadMoreFooterView.OnFootClickListener() {
            @Override
            public void onFootClick(View v) {
                AnalyticsEvents.onEvent("fill_in_the_desired_wallpaper_click_2");
                Intent intent = AC_ContainFGBase.createIntent(FG_Wallpager_List.this.getActivity(), FG_WallGuestion.class.getName(), "");
                startActivity(intent);
            }
        });
        // The no-network UI stays until a fetch succeeds; a failure leaves it showing.
        showNoNetworkUI();
        fetchWallpagers();
    }

    /**
     * Empty hook, called after the arguments and footer are ready and before the adapter is built.
     */
    protected void onPreInit() {

    }

    protected void initAdapter() {
        adapter = new AD_Wallpager_List((AC_Base) getActivity(), wallpagers, this);
    }

    /**
     * Inflates fg_show_collect and passes it through addChildView; onCreateView calls this before
     * it reads mTvNoCommentData.
     */
    protected View inflateContent(ViewGroup container) {
        View child = bindView(R.layout.fg_show_collect, container);
        child = addChildView(child, "");
        return child;
    }
}
