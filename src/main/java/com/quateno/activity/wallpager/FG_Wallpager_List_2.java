/*
 * Shows one wallpaper category as a three-column grid that loads 15 items a page from HomeApi and
 * mixes full-width ad rows into the same list. initView wires the grid and issues the first load;
 * each successful load stores the body, may schedule ad requests, then merges the page into
 * wallpagers and advances pageIndex. Ad spacing comes from the interval and first position parsed
 * by loadAdConfig: scheduleAdRequests posts delayed requests on handler, the SDK callbacks fill
 * the drawVideoAds and expressAds pools, and insertAds moves pooled ads into wallpagers. EventBus
 * events update collected flags, start the first ad load for the matching tab, or strip all ads
 * from the list.
 */
package com.quateno.activity.wallpager;

import ads.DrawVideoAdCallback;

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

import androidx.recyclerview.widget.GridLayoutManager;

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
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.ET_PaySpecailLogic;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.eventtypes.RefreshHomeFloatEvent;
import com.quateno.bean.wallpager.BN_Wallpager;
import com.quateno.bean.wallpager.BN_WallpagerBody;
import com.quateno.listener.ItemClickListener;
import com.quateno.listener.OnRvScrollListener;
import com.quateno.listener.ScrollVisibilityListener;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.ttldx.base.BaseTAdapter;
import com.quateno.utils.AnalyticsEvents;
import com.qb.adsdk.AdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import screen.ScreenUtils;
import com.common.android.library_common.util_common.DensityUtil;

/**
 * 当前壁纸主页面2
 */
public class FG_Wallpager_List_2 extends FG_Tab implements OnLoadMoreListener, OnRefreshListener, ItemClickListener {

    /**
     * Set by startAdRequest and not cleared in this class, so once any ad request has run,
     * tryLoadFirstAd only marks pendingAdLoad instead of scheduling again.
     */
    protected boolean adRequestStarted = false;
    /**
     * Set by tryLoadFirstAd whenever it cannot schedule; loadWallpapers then requests ads on a
     * later successful load even when this is neither the first tab nor a refresh.
     */
    protected boolean pendingAdLoad = false;

    @BindView(R.id.iv_no_data_recommend)
    ImageView mIvNoDataRecommend;
    @BindView(R.id.ll_no_data_recommend)
    LinearLayout mLlNoDataRecommend;
    @BindView(R.id.tv_no_comment_data)
    TextView mTvNoCommentData;

    int adRequestCount = 0;
    /**
     * Number of wallpapers placed between two ads, from the n value of the stored config; 0 or
     * less turns off both ad scheduling and the full-width span for ad rows.
     */
    int adInterval = 0;
    /**
     * Index in wallpagers where an ad goes when the list holds no ad yet, from the config's y
     * value.
     */
    int adFirstPos = 0;

    protected String cateId;
    protected String cateName;
    protected boolean dynamic;
    protected BaseTAdapter adapter;

    protected Wallpager_LoadMoreFooterView loadMoreFooter;

    /**
     * Loaded ads wait in these pools until insertAds takes them from the front, one per slot.
     */
    protected List<AdSdk.DrawVideoAd> drawVideoAds = new ArrayList<>();
    protected List<AdSdk.ExpressAd> expressAds = new ArrayList<>();

    /**
     * Most recent successful page body; tryLoadFirstAd schedules ads from it when the tab is shown
     * after its data already arrived.
     */
    protected BN_WallpagerBody lastBody;

    /**
     * Tab position from the arguments; 0 when created through newInstance, since no pos is stored
     * and Bundle.getInt then returns 0.
     */
    protected int pos;
    protected SharedPrefsHelper prefHelper;
    protected boolean slideDownPending;
    protected int adOffset = 0;
    /**
     * Each queued request is also captured by its own delayed Runnable, so clearing or replacing
     * this list does not stop requests already posted.
     */
    List<BN_RequestAd> adRequests; // 广告请求队列
    public static final int AD_ERROR_WHAT = 51;
    /**
     * Built with the no-argument Handler constructor, so it runs posted work on the thread that
     * constructs the fragment; scheduleAdRequests posts delayed ad requests here and
     * startAdRequest sends AD_ERROR_WHAT messages to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @BindView(R.id.recyclerview)
    IRecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter in createAdapter; it holds wallpapers and ad entries
     * alike, an ad entry being one whose mDrawVideoAd or mExpressAd is set.
     */
    protected List<BN_Wallpager> wallpagers = new ArrayList<>();
    /**
     * 页码
     */
    protected int pageIndex = 1;
    /**
     * 每页数量
     */
    protected int pageSize = 15;

    /**
     * Stores no pos or dymaic, so the fragment reads pos 0 and dynamic false and is treated as the
     * first tab when deciding whether to request ads.
     */
    public static FG_Wallpager_List_2 newInstance(String cateId, String cateName) {
        FG_Wallpager_List_2 fragment = new FG_Wallpager_List_2();
        Bundle args = new Bundle();
        args.putString("cateId", cateId);
        args.putString("cateName", cateName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dymaic key is the spelling that readArguments and initView read back; pos and dymaic
     * must both match a request-ad event for this tab to answer it.
     */
    public static FG_Wallpager_List_2 newInstanceWithPos(int pos, String cateId,
                                                         String cateName, boolean dymaic) {
        FG_Wallpager_List_2 fragment = new FG_Wallpager_List_2();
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
        setNeedEventBus(true);
    }

    /**
     * Reads the ad config JSON cached in prefHelper, so prefHelper must be set first, as
     * onCreateView does. Example: f1 with n "5" and y "2" puts five wallpapers between ads, the
     * first ad at index 2. An empty string or a missing params or f1 leaves adInterval and
     * adFirstPos unchanged, 0 at first, which keeps ads off.
     */
    protected void loadAdConfig() {
        Gson gson = new Gson();
        String fileContent = prefHelper.getString(AppConstants.adFileContent, "");
        try {
            if (!TextUtils.isEmpty(fileContent)) {
                BN_AdConfig config = gson.fromJson(fileContent, BN_AdConfig.class);
                BN_AdConfig.ParamsBean params = config.getParams();
                if (params == null) {
                    return;
                }
                BN_AdConfig.ParamsBean.F1Bean f1 = params.getF1();// 广告配置
                if (f1 == null) {
                    return;
                }
                // parseInt throws on a non-numeric value and the catch swallows it; if only y
                // fails, adInterval has already been updated while adFirstPos keeps its old value.
                adInterval = Integer.parseInt(f1.getN());
                adFirstPos = Integer.parseInt(f1.getY());
                LogUtil.e("wallpagern_1", adInterval + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is bound here, and the bound views such as mTvNoCommentData are used right
        // after it.
        View rootView = createContentView(container);
        mTvNoCommentData.setText(getResources().getString(R.string.no_more_data));
        // Must exist before loadAdConfig reads from it, and the config is loaded before initView
        // so adInterval is known when the first page arrives.
        prefHelper = new SharedPrefsHelper(App.getContext(),
                AppConstants.adFileNameAlt);
        loadAdConfig();
        initView();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_WallpagerSpecialLogic event) {
        int logic = event.taskId;
        // Copies the collected flag onto the first item whose id equals the event's id ignoring
        // case, skipping items with empty ids, then redraws the whole list even if nothing
        // matched.
        if (logic == ET_WallpagerSpecialLogic.TASKID_WALL_ITEM_COLLECT_REFRESH) {
            BN_Wallpager w = event.mWallpager;
            boolean isCollected = w.isCollected();
            String rsId = w.getId();
            List<BN_Wallpager> datas = adapter.getData();
            for (BN_Wallpager data : datas) {
                if (!TextUtils.isEmpty(data.getId()) && data.getId().equalsIgnoreCase(rsId)) {
                    data.setCollected(isCollected);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (logic == ET_WallpagerSpecialLogic.TASKID_WALL_REQUEST_AD) {
            int pos = event.pos;
            boolean dymaic = event.dymaic;
            // Only the tab whose pos and dynamic both match the event tries to load its first ad.
            if (this.pos == pos) {
                if (this.dynamic == dymaic) {
                    tryLoadFirstAd();
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        List<BN_Wallpager> datas = adapter.getData();
        // Ad entries are not wallpapers, so taps on them are ignored.
        if (datas.get(position).mDrawVideoAd != null || datas.get(position).mExpressAd != null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("wallpaper_id", datas.get(position).getId());
        AnalyticsEvents.onEvent(getActivity(), "wallpaper_click_wallpaper",
                map);
        // The whole adapter list, ad entries included, is saved as JSON in shared preferences
        // before the detail screen opens with the tapped position.
        String jsonArr = new Gson().toJson((List) datas);
        appSharedPreferences.put(AppConstants.wallpagerListDataPreview, jsonArr);
        openDetail(position);
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only while the footer allows it and the list is non-empty; passing true
        // means loadWallpapers also requests ads for this page.
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooter.setStatus(Wallpager_LoadMoreFooterView.Status.LOADING);
            loadWallpapers(true);
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, only the spinner, footer and loading dialog are reset. pageIndex and
        // the queued ad requests stay as they are.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(App.getContext(), getResources().getString(R.string.network_unnormal_2));
            LoadingDialogUtil.dismissLoadingDialog();
            mRecyclerView.setRefreshing(false);
            loadMoreFooter.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
        } else {
            // Page 1 makes the next successful load replace the list, ads included, instead of
            // appending to it.
            pageIndex = 1;
            if (adRequests != null) {
                adRequests.clear();// 避免重复加载
            }
            loadMoreFooter.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
            loadWallpapers(true);
        }
    }

    /**
     * 进入壁纸详情
     */
    protected void openDetail(int position) {
        // 统计当前壁纸Tab下的进入详情页
        AnalyticsEvents.onEventWithSourceAndType("home_wallpaper_click_2", dynamic ? AppConstants.dynamicTabLabel
                : AppConstants.staticTabLabel, cateName);

        // pageIndex is already the next page to load here; it is clamped to at least 1 and passed
        // with the position and category to the detail screen.
        startActivity(AC_ContainFGBase.createIntent(getActivity(),
                FG_Wallpager_Detail_Recycle.class.getName(), "",
                FG_Wallpager_Detail_Recycle.buildArguments(position, pageIndex < 1 ? 1 : pageIndex, cateId)));
    }

    /**
     * A first page clears the list and notifies the adapter before adding the new items; later
     * pages are appended. Notices here and in removeAdById go through mRecyclerView.getAdapter()
     * shifted by 2, while insertAds notifies adapter at the raw index. Example: 30 items held plus
     * a page of 15 gives notices from 32 for 15 items.
     */
    protected void onWallpapersLoaded(List<BN_Wallpager> list) {
        LoadingDialogUtil.dismissLoadingDialog();
        int start = 0;
        if (list != null) {
            mRecyclerView.setRefreshing(false);
            if (pageIndex == 1) {
                wallpagers.clear();
                start = wallpagers.size();
                adapter.notifyDataSetChanged();
                wallpagers.addAll(list);
            } else {
                start = wallpagers.size();
                wallpagers.addAll(list);
            }
            mRecyclerView.getAdapter().notifyItemRangeInserted(start + 2, list.size());
            mRecyclerView.getAdapter().notifyItemRangeChanged(start + 2, list.size());
        }
        // Advances even for an empty page; a null or empty list sets the footer to THE_END, while
        // a null list also leaves the items and the refresh spinner as they were.
        pageIndex++;
        if (list == null || list.isEmpty()) {
            loadMoreFooter.setStatus(Wallpager_LoadMoreFooterView.Status.THE_END);
        } else {
            loadMoreFooter.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
        }
        // 请求成功,判断adapter的长度是否为空
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mLlNoDataRecommend.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlNoDataRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * 网络没有监测到应该做的UI
     */
    @Override
    protected void setNoWorkListener() {
        // Shows the loading dialog that onRefresh dismisses when still offline, or that the load's
        // success or failure path dismisses.
        LoadingDialogUtil.showEmptyLoading(getActivity());
        onRefresh();// 网络恢复,主动刷新
    }

    /**
     * refresh is false only for the first load from initView; onRefresh and onLoadMore pass true.
     */
    protected void loadWallpapers(final boolean refresh) {
        HomeApi.loadWallpapersByValue(getContext(),
                cateId, pageIndex, pageSize,
                new HttpCallback<BN_WallpagerBody>(getActivity()) {

                    @Override
                    protected void onSuccess(BN_WallpagerBody result) {
                        // Ads are scheduled before the page is merged, so loadAdsIfNeeded and
                        // scheduleAdRequests see the old wallpagers and the not-yet-advanced
                        // pageIndex; the ads themselves arrive later and go into the merged list.
                        lastBody = result;
                        List<BN_Wallpager> list = result.getList();
                        if (pos == 0 || refresh) {// 第一个分类或刷新时请求广告
                            loadAdsIfNeeded(result);
                        } else if (pendingAdLoad) {
                            loadAdsIfNeeded(result);
                        }
                        onWallpapersLoaded(list);
                    }

                    @Override
                    protected void onFailure(BN_Exception exception) {
                        // pageIndex is not advanced, so the same page is requested again next time.
                        ToastUtil.show(App.getContext(), exception.getErrorDesc());
                        resetFailedLoad();
                    }
                }, false, mLifeCycleEvents);
    }

    /**
     * After a failed load the retry's loading dialog closes and the spinner and footer are reset.
     */
    protected void resetFailedLoad() {
        LoadingDialogUtil.dismissLoadingDialog();
        mRecyclerView.setRefreshing(false);
        loadMoreFooter.setStatus(Wallpager_LoadMoreFooterView.Status.GONE);
    }

    /**
     * Overridable hook called at the start of initView.
     */
    protected void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            cateId = args.getString("cateId");
            dynamic = args.getBoolean("dymaic");
            cateName = args.getString("cateName");
        }
    }

    @SuppressWarnings("deprecation")
    public void initView() {
        readArguments();
        // Reads the same keys again right after readArguments, so when arguments exist an override
        // cannot change cateId, dynamic or cateName; pos is read only here.
        Bundle args = getArguments();
        if (args != null) {
            cateId = args.getString("cateId");
            dynamic = args.getBoolean("dymaic");
            cateName = args.getString("cateName");
            pos = args.getInt("pos");
        }
        // Fetched before any load starts, because onLoadMore and the load callbacks set its
        // status.
        loadMoreFooter = (Wallpager_LoadMoreFooterView) mRecyclerView
                .getLoadMoreFooterView();
        setupExtras();
        createAdapter(); // 创建适配器
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 3);
        // With ads enabled, ad entries fill the whole row of three columns and wallpapers take one
        // cell; with adInterval 0 or less every position spans one.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adInterval > 0) {
                    BN_Wallpager wallpager = wallpagers.get(position);
                    if (wallpager.mExpressAd != null || wallpager.mDrawVideoAd != null) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.setIAdapter(adapter);

        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Zero durations make appended pages and inserted or removed ad rows appear without
        // animation.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        // Posts RefreshHomeFloatEvent with false when the scroll listener reports hide and with
        // true when it reports show.
        mRecyclerView.addOnScrollListener(new OnRvScrollListener(new ScrollVisibilityListener() {
            @Override
            public void onHide() {
                LogUtil.log("HideScrollListener onHide");
                EventBus.getDefault().post(new RefreshHomeFloatEvent(false));
            }

            @Override
            public void onShow() {
                LogUtil.log("HideScrollListener onShow");

                EventBus.getDefault().post(new RefreshHomeFloatEvent(true));
            }
        }));


        // Tapping the footer logs an event and opens FG_WallGuestion.
        loadMoreFooter
                .setOnFootClickListener(new Wallpager_LoadMoreFooterView.OnFootClickListener() {
                    @Override
                    public void onFootClick(View v) {
                        AnalyticsEvents.onEvent(getActivity(), "fill_in_the_desired_wallpaper_click_2");
                        Intent intent = AC_ContainFGBase.createIntent(
                                getActivity(), FG_WallGuestion.class.getName(), "");
                        startActivity(intent);

                    }
                });
        showNoNetworkUI();
        // With refresh false, any tab other than pos 0 schedules no ads on this first load unless
        // pendingAdLoad is already set.
        loadWallpapers(false);// 启动时初次加载
    }

    /**
     * Skips scheduling when ads are not ready, the interval is 0 or less, the page is empty, or
     * the user is VIP. On an empty list or page 1 it needs more than one item and restarts the
     * queue with a first request; otherwise it schedules follow-up requests for the new page.
     */
    protected void loadAdsIfNeeded(BN_WallpagerBody result) {
        LogUtil.e("loadFirstAd", cateName + "-----loadAd");
        getUserInfo();
        if (!CleanDataManager.getInstance().isAdReady()) {
            return;
        }
        if (adInterval <= 0) {
            return;
        }
        if (result.getList() == null || result.getList().size() <= 0) {
            return;
        }

        if (FG_BtCommonBase.ISVIP) {
            return;
        }

        // Runs before onWallpapersLoaded, so an empty wallpagers here means no page has been
        // merged yet.
        boolean isFirst = wallpagers.size() == 0;
        if (isFirst || pageIndex == 1) {
            // 初始请求，后面插广告
            if (result.getList() != null && result.getList().size() > 1) {
                if (adRequests == null) {
                    adRequests = new ArrayList<>();
                } else {
                    adRequests.clear();
                }
                scheduleAdRequests(result, true);
            }
        } else {
            // 已经有列表数据了就直接调度广告请求
            scheduleAdRequests(result, false);
        }
    }

    /**
     * 切换到该页面时尝试加载首个广告
     * 条件不满足时标记为待加载
     */
    protected void tryLoadFirstAd() {
        // Every failed precondition sets pendingAdLoad so a later successful load retries through
        // loadAdsIfNeeded; an ad request that has already started counts as a failed precondition.
        getUserInfo();
        if (!CleanDataManager.getInstance().isAdReady()) {
            pendingAdLoad = true;
            return;
        }

        if (adInterval <= 0) {
            pendingAdLoad = true;
            return;
        }

        if (adRequestStarted) {
            pendingAdLoad = true;
            return;
        }
        if (FG_BtCommonBase.ISVIP) {
            pendingAdLoad = true;
            return;
        }
        LogUtil.e("loadFirstAd", "loadFirstAd");
        // Uses the body that onSuccess stored; if none with more than one item exists yet, nothing
        // is scheduled and pendingAdLoad stays as it was.
        if (lastBody != null && lastBody.getList() != null
                && lastBody.getList().size() > 1) {
            if (adRequests == null) {
                adRequests = new ArrayList<>();
            } else {
                adRequests.clear();
            }
            scheduleAdRequests(lastBody, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_PaySpecailLogic event) {
        if (event.taskId == ET_PaySpecailLogic.TASKID_WEIXIN_PAY) {
            removeAds();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomeSpecialLogic event) {
        if (event.taskId == ET_HomeSpecialLogic.TASKID_REFRESH_USER_DATA) {
            removeAds();
        }
    }

    /**
     * Ad entries are gathered first and then removed with removeAll, since removing inside the
     * for-each over wallpagers would throw ConcurrentModificationException. Ads still waiting in
     * drawVideoAds and expressAds are kept, and requests already posted on handler still run.
     */
    protected void removeAds() {
        List<BN_Wallpager> oldWallObject = new ArrayList<>();
        for (BN_Wallpager b : wallpagers) {
            if (b.mDrawVideoAd != null || b.mExpressAd != null) {
                oldWallObject.add(b);
            }
        }
        wallpagers.removeAll(oldWallObject);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty hook called in initView after the footer is fetched and before the adapter is created.
     */
    protected void setupExtras() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Logs home_slide_the_2 when the list cannot scroll further down, and home_slide_down_2 once
     * for each time slideDownPending was set.
     */
    protected void reportSlideEvents() {
        if (mRecyclerView != null && !mRecyclerView.canScrollVertically(1)) {
            AnalyticsEvents.onEventWithSourceAndType("home_slide_the_2", dynamic
                    ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, cateName);
        }
        if (slideDownPending) {
            AnalyticsEvents.onEventWithSourceAndType("home_slide_down_2", dynamic
                    ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, cateName);
            slideDownPending = false;
        }
    }

    protected void createAdapter() {
        adapter = new AD_Wallpager_List((AC_Base) getActivity(),
                wallpagers, this);
    }

    protected View createContentView(ViewGroup container) {
        View view = bindView(R.layout.fg_show_collect, container);
        return addChildView(view, "");
    }

    /**
     * Ad unit stamped onto every request in startAdRequest; overridable.
     */
    protected String getAdUnitId() {
        return AppConstants.codeLowL1;
    }

    /**
     * Decides how many ad requests to queue. With frist, findLastAdPosition returns -1, length
     * becomes wallpagers.size() minus 3, and one extra request flagged frist is added. Example: 30
     * wallpapers held with interval 5 give (30 - 3) / 5 = 5 more, 6 in all; on a first load with
     * nothing held, (0 - 3) / 5 truncates to 0, leaving only the first request.
     */
    protected void scheduleAdRequests(BN_WallpagerBody result, boolean frist) {
        int lastAdposition = findLastAdPosition(frist);
        List<BN_Wallpager> list = result.getList();
        int length = 0;
        // Counts the items after the last ad plus the new page. Example: 30 held, last ad at 27,
        // page of 15: 30 - 1 - 27 + 15 = 17, and interval 5 gives 3 requests.
        if (lastAdposition != -1) {
            length = wallpagers.size() - 1 - lastAdposition + list.size();
        } else {
            length = wallpagers.size();
        }
        int num = 0;
        if (frist) {
            length = length - 3;// 确保第一个广告不显示在列表末尾
            num = length / adInterval;
        } else {
            if (lastAdposition != -1) {
                num = length / adInterval;
            } else {
                // lastAdposition is -1 here, so this is the held items plus the new page, divided
                // by the interval.
                num = (wallpagers.size() - 1 - lastAdposition + list.size()) / adInterval;
            }
        }
        if (frist) {
            if (adRequests == null) {
                adRequests = new ArrayList<>();
            }
            BN_RequestAd r = new BN_RequestAd();
            r.setDraw(false);
            r.setCount(1);
            r.setFrist(true);
            adRequests.add(r);
            adRequestCount++;
        } else {
            adOffset = 0;// 重置广告插入偏移量
            adRequests = new ArrayList<>();// 避免重复
        }
        // Each follow-up request asks for one ad; its draw flag is not set here.
        for (int i = 0; i < num; i++) {
            BN_RequestAd r = new BN_RequestAd();
            r.setCount(1);
            adRequests.add(r);
            adRequestCount++;
        }
        // Requests fire on handler 100 ms after scheduling and 50 ms apart: 100, 150, 200 ms and
        // so on.
        for (int i = 0; i < adRequests.size(); i++) {// 顺序调度广告请求
            final BN_RequestAd requestAd = adRequests.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAdRequest(requestAd);
                }
            }, i * 50 + 100);
        }
    }

    //开始请求广告
    protected synchronized void startAdRequest(BN_RequestAd requestAd) {
        LogUtil.e("adLogReq", "adLogReq");
        // Set before the request runs; from then on tryLoadFirstAd defers through pendingAdLoad.
        adRequestStarted = true;
        try {
            requestAd.setUntiId(getAdUnitId());
            dispatchAdRequest(requestAd);
        } catch (Exception e) {
            // An exception from setting the unit or dispatching is reported to handler as an
            // AD_ERROR_WHAT message instead of propagating.
            e.printStackTrace();
            Message msg = new Message();
            msg.what = AD_ERROR_WHAT;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Removes only the first ad entry whose draw-video or express id equals removeAdId, then
     * notifies the wrapping adapter at the index shifted by 2 and marks the rest as changed.
     */
    protected void removeAdById(String removeAdId) {
        for (int i = 0; i < wallpagers.size(); i++) {
            BN_Wallpager wallpager = wallpagers.get(i);
            if (wallpager.mDrawVideoAd != null || wallpager.mExpressAd != null) {
                if (wallpager.mDrawVideoAd != null) {
                    if (wallpager.mDrawVideoAd.getId().equals(removeAdId)) {
                        wallpagers.remove(i);
                        mRecyclerView.getAdapter().notifyItemRemoved(i + 2);
                        mRecyclerView.getAdapter().notifyItemRangeChanged(i + 2, wallpagers.size() - i);
                        break;
                    }
                } else {
                    if (wallpager.mExpressAd.getId().equals(removeAdId)) {
                        wallpagers.remove(i);
                        mRecyclerView.getAdapter().notifyItemRemoved(i + 2);
                        mRecyclerView.getAdapter().notifyItemRangeChanged(i + 2, wallpagers.size() - i);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Caps each request at 3 ads and writes the cap back, so insertAds later loops over the same
     * capped count; for example 5 becomes 3. The draw flag picks the draw-video or the express
     * loader.
     */
    protected void dispatchAdRequest(BN_RequestAd requestAd) {
        String adUnitId = requestAd.getUntiId();
        boolean video = requestAd.isDraw();
        int reqCount = requestAd.getCount();
        reqCount = reqCount > 3 ? 3 : reqCount;
        requestAd.setCount(reqCount);
        if (video) {
            loadDrawVideoAds(requestAd);
        } else {
            loadExpressAds(requestAd);
        }
    }

    synchronized protected void loadDrawVideoAds(final BN_RequestAd requestAd) {
        String adUnitId = requestAd.getUntiId();
        int reqCount = requestAd.getCount();
        // Loaded ads join the draw-video pool before insertAds runs for this request; on error
        // nothing is added and only a log line is written.
        AdSdk.getInstance().loadDrawVideoAd(getActivity(), adUnitId, reqCount, new DrawVideoAdCallback() {
            @Override
            public void onDrawVideoAdsLoaded(List<AdSdk.DrawVideoAd> ads) {
                super.onDrawVideoAdsLoaded(ads);
                drawVideoAds.addAll(ads);
                insertAds(requestAd);// 加载完直接插入
            }

            @Override
            public void onError(String s, int i, String s1) {
                super.onError(s, i, s1);
                LogUtil.d("onError--draw" + s + "," + i + "," + s1);
            }
        });
    }

    synchronized protected void loadExpressAds(final BN_RequestAd requestAd) {
        String adUnitId = requestAd.getUntiId();
        int reqCount = requestAd.getCount();
        // Width in pixels is the screen width less 20 dp, then passed through DensityUtil.px2dp.
        // Example: 1080 px at density 3 gives 1080 - 60 = 1020 px.
        int adWidth = (int) (ScreenUtils.getScreenWidth(getActivity()) - 20
               * ScreenUtils.getDensity(getActivity()));
        int widthDp = DensityUtil.px2dp(getActivity(), adWidth);
        AdSdk.getInstance().loadExpressAd(getActivity(), adUnitId, widthDp, reqCount, new AdSdk.ExpressAdListener() {
            @Override
            public void onExpressAdsLoaded(List<AdSdk.ExpressAd> list) {
                expressAds.addAll(list);
                insertAds(requestAd);// 加载完直接插入
            }

            @Override
            public void onAdShow(String id) {
            }

            @Override
            public void onAdClick(String id) {
            }

            // A closed express ad's list entry is removed by its id.
            @Override
            public void onAdClose(String id) {
                removeAdById(id);
            }

            @Override
            public void onError(String id, int s, String s1) {
                LogUtil.d("onError--native" + id + "," + s + "," + s1);
            }
        });
    }

    /**
     * Places up to the request's count of pooled ads. Each slot sits adInterval wallpapers after
     * the last ad, or at adFirstPos when none is found, and it stops once the next slot would pass
     * the end. Example: last ad at 3, interval 5, 30 items: 3 + 5 = 8 is within 29, so the ad goes
     * to index 9.
     */
    protected synchronized void insertAds(BN_RequestAd requestAd) {
        try {
            boolean video = requestAd.isDraw();
            int adCount = requestAd.getCount();

            for (int i = 0; i < adCount; i++) {
                // pageIndex is 1 only before a successful load has advanced it, at start or after
                // onRefresh; then the search is skipped and the ad goes to adFirstPos.
                int lastAdIndex = findLastAdPosition(pageIndex == 1);
                final int adIndex;
                if (lastAdIndex != -1) {
                    if (lastAdIndex + adInterval > wallpagers.size() - 1) {
                        return;
                    }
                    adIndex = lastAdIndex + adInterval + 1;
                } else {
                    adIndex = adFirstPos;
                }
                if (video) {
                    BN_Wallpager wallpager = new BN_Wallpager();
                    // With an empty pool nothing is inserted for this slot and the loop moves on.
                    if (drawVideoAds.size() > 0) {
                        wallpager.mDrawVideoAd = drawVideoAds.get(0);
                        drawVideoAds.remove(0);
                        // List.add throws when adIndex is past the size, for example an adFirstPos
                        // beyond a short list; the catch below then ends the insertion.
                        wallpagers.add(adIndex, wallpager);
                        adapter.notifyItemRangeInserted(adIndex, 1);
                        adapter.notifyItemRangeChanged(adIndex, wallpagers.size() - 1
                                - adIndex);
                    }
                } else {
                    BN_Wallpager wallpager = new BN_Wallpager();
                    if (expressAds.size() > 0) {
                        wallpager.mExpressAd = expressAds.get(0);
                        expressAds.remove(0);
                        wallpagers.add(adIndex, wallpager);
                        adapter.notifyItemRangeInserted(adIndex, 1);
                        adapter.notifyItemRangeChanged(adIndex, wallpagers.size() - 1
                                - adIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 找到最后一个被广告占据的位置
     * 初次加载或没有广告时为-1
     */
    protected int findLastAdPosition(boolean first) {
        // Otherwise scans from the end and returns the index of the last entry carrying an ad.
        int position = -1;
        if (first) {
            return position;
        }
        if (wallpagers.size() != 0) {
            for (int i = wallpagers.size() - 1; i >= 0; i--) {
                if (wallpagers.get(i).mExpressAd != null || wallpagers.get(i).mDrawVideoAd != null) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

}
