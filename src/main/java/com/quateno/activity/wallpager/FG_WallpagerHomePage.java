/*
 * Shows one wallpaper section, static or dynamic, as a scrolling strip of category titles above a
 * ViewPager of pages. onCreateView binds the views, initPager reads the dynamic flag, installs the
 * page adapter and shows the no-network view, then loadCategories fetches hot tags or the top
 * list. onCategoriesLoaded hides that view, rebuilds the title strip, feeds the adapter and jumps
 * to the stored position. The more button and a TASKID_SHOW_MORE_DIALOG event both open
 * FG_WallpagerCategory_Filter, whose events come back through onEventMainThread to switch tabs or
 * rebuild the pager after a reorder. Title clicks, refresh events and loads share the position
 * field.
 */
package com.quateno.activity.wallpager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.google.gson.Gson;
import com.quateno.activity.FG_Tab;
import com.quateno.activity.wallpager.adapter.AD_Wallpager_Page;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_RingSpecialLogic;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.customview.ScaleTransitionPagerTitleView;
import com.quateno.customview.indicator.HXLinePagerIndicator;
import com.quateno.customview.indicator.LinePagerIndicatorEx;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class FG_WallpagerHomePage extends FG_Tab {

    @BindView(R.id.indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.iv_more)
    protected ImageView mIvMore;
    @BindView(R.id.vp_ring_page)
    ViewPager mVpRingPage;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * Tab index to show after the next load; title clicks and refresh events write it, and
     * onCategoriesLoaded reads it.
     */
    protected int position;
    @BindView(R.id.iv_add_bg)
    protected ImageView iv_add_bg;
    protected AD_Wallpager_Page pageAdapter;
    /**
     * Last loaded list; null until the first successful load, which the more button and the
     * show-more event check first.
     */
    protected List<BN_Wallpager_Category> categories;

    /**
     * 是否是 动态壁纸
     */
    protected boolean dynamic;
    /**
     * Replaced on every successful load; it stays null until then, which the select-tag handler
     * uses as its guard.
     */
    CommonNavigator navigator;
    /**
     * Remembers which pager already has the indicator binding and the analytics listener. Later
     * loads reuse the same pager, so they swap only the navigator and add no second listener.
     */
    private ViewPager boundPager;

    @Override
    protected void setMonSdkUsingReason(boolean use) {

    }

    /**
     * initPager reads the same "dymaic" key back.
     */
    public static Bundle createArguments(boolean dymaic) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("dymaic", dymaic);

        return bundle;
    }

    /**
     * A null or empty list returns at once and leaves any earlier navigator in place.
     */
    private void setupNavigator(List<BN_Wallpager_Category> tabNames) {
        if (tabNames == null || tabNames.isEmpty()) {
            return;
        }

        tabNames.get(0).getCategory();

        navigator = new CommonNavigator(getActivity());
        navigator.setLeftPadding(UIUtil.dip2px(getActivity(), 8));
        navigator.setAdapter(new CommonNavigatorAdapter() {

            // Stores the index, moves the indicator at once, then lets the pager animate to the
            // page.
            private void onTitleClicked(int pos, View view) {
                position = pos;
                navigator.onPageSelected(pos);
                navigator.onPageScrolled(pos, 0, 0);
                mVpRingPage.setCurrentItem(pos, true);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicatorEx indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setLineHeight(UIUtil.dip2px(context, 0));
                indicator.setRoundRadius(2.0f);

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setMinScale(0.95f);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_03));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_06));
                simplePagerTitleView.setBoldTextWhenSelected(true);
                // Titles come from the list captured at build time, so getCount and the labels
                // always agree.
                String tabName = tabNames.get(index).getCategory();
                simplePagerTitleView.setText(tabName);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 8), UIUtil.dip2px(context, 0), UIUtil.dip2px(context, 8), UIUtil.dip2px(context, 0));
                simplePagerTitleView.setOnClickListener(view -> onTitleClicked(index, view));


                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);



                commonPagerTitleView.setContentView(simplePagerTitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Forwards each selection and scroll callback to the inner title view, which
                // drives its scaling and colour change.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        simplePagerTitleView.onSelected(index, totalCount);

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        simplePagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        simplePagerTitleView.onDeselected(index, totalCount);

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        simplePagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public int getCount() {
                return tabNames.size();
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // After the first bind this returns early, so the pager is linked to the indicator only
        // once.
        if (boundPager == mVpRingPage) {
            return;
        }
        boundPager = mVpRingPage;
        ViewPagerHelper.bind(mMagicIndicator, mVpRingPage);

        mVpRingPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Counts every page change, whether from a swipe, a title click or an event.
                AnalyticsEvents.onEvent("home_switching_level2_classification_2");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Always dismisses loading and hides the no-network view, even for an empty list, but only a
     * non-empty list rebuilds the tabs. Example: a refresh event with pos 2 sets position, and
     * this load then moves the pager to index 2.
     */
    protected void onCategoriesLoaded(List<BN_Wallpager_Category> cList)
    {
        LoadingDialogUtil.dismissLoadingDialog();
        hideNoNetworkUI();
        this.categories = cList;
        if (this.categories != null && this.categories.size() > 0)
        {
            setupNavigator(categories);
            pageAdapter.setCategories(categories);
            LogUtil.e("selectpos", "" + position);
            mVpRingPage.setCurrentItem(position, true);
        }
    }

    /**
     * dynamic picks hot tags or the top list. A failure shows a toast and dismisses the loading
     * dialog, so the no-network view stays up.
     */
    protected void loadCategories()
    {
        if (dynamic)
        {
            HomeApi.loadHotTags(getActivity(), new HttpCallback<List<BN_Wallpager_Category>>(getActivity())
            {
                @Override
                protected void onFailure(BN_Exception exception)
                {
                    LoadingDialogUtil.dismissLoadingDialog();
                    ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
                }

                @Override
                protected void onSuccess(List<BN_Wallpager_Category> cateList)
                {
                    onCategoriesLoaded(cateList);
                }
            },false,mLifeCycleEvents);
        }
        else
        {
            HomeApi.loadTopList(getActivity(), new HttpCallback<List<BN_Wallpager_Category>>(getActivity())
            {
                @Override
                protected void onFailure(BN_Exception exception)
                {
                    LoadingDialogUtil.dismissLoadingDialog();
                    ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
                }

                @Override
                protected void onSuccess(List<BN_Wallpager_Category> cList)
                {
                    onCategoriesLoaded(cList);
                }
            },false,mLifeCycleEvents);
        }
    }

    @OnClick(R.id.iv_more)
    public void onClick()
    {
        // Does nothing until categories have loaded.
        if (this.categories == null || this.categories.isEmpty())
        {
            return;
        }
        AnalyticsEvents.onEventWithSource("home_more_classification_clinck_on_2", dynamic ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel);
        if (this.categories != null)
        {
            // The current page indexes categories; its value becomes the dialog's preselected tag,
            // and the whole list is passed along as JSON.
            int position = mVpRingPage.getCurrentItem();
            BN_Wallpager_Category wallpagerCategory = this.categories.get(position);
            String catelogyJson = new Gson().toJson(this.categories);
            FG_WallpagerCategory_Filter fg = new FG_WallpagerCategory_Filter();
            fg.setArguments(FG_WallpagerCategory_Filter.createArguments(wallpagerCategory.getValue(), catelogyJson, dynamic));
            fg.show(getChildFragmentManager(), "FG_WallpagerCategory_Filter");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Asks the base fragment for event bus handling, which onEventMainThread needs in order to
        // receive dialog events.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_wallpager_home_page, container);

        String title = getResources().getString(R.string.main_tab2);
        view = addChildView(view, title);

        // Runs after binding because initPager uses mVpRingPage, and before loadCategories because
        // it sets the dynamic flag that picks the request.
        initPager();
        loadCategories();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_WallpagerSpecialLogic logic)
    {
        int taskId = logic.taskId;
        // A tag chosen in the dialog is applied to both the indicator and the pager; before any
        // load, navigator is null and the event is dropped.
        if (taskId == ET_WallpagerSpecialLogic.TASKID_SELECT_TAG_ID)
        {
            int pos = logic.pos;
            if (navigator == null)
            {
                return;
            }
            navigator.onPageSelected(pos);
            navigator.onPageScrolled(pos, 0, 0);
            mVpRingPage.setCurrentItem(pos, true);
        }
        else if (taskId == ET_WallpagerSpecialLogic.TASKID_REFRESH_WALL_CATELOG)
        {
            boolean dymaic = logic.dymaic;
            // Position is stored before the kind check, so a refresh meant for the other kind
            // still overwrites it here.
            position = logic.pos;
            if (dymaic != dynamic)
            {
                return;
            }
            // A fresh adapter replaces the old one so the pages are rebuilt in the saved order
            // once the reload finishes.
            pageAdapter = new AD_Wallpager_Page(getActivity(), getChildFragmentManager(), dymaic);
            mVpRingPage.setAdapter(pageAdapter);
            loadCategories();
        }
        else if (taskId == ET_WallpagerSpecialLogic.TASKID_SHOW_MORE_DIALOG)
        {
            // Only the dynamic page reacts, and only after categories have loaded.
            if (!dynamic || this.categories == null || this.categories.isEmpty())
            {
                return;
            }

            String catelogyJson = new Gson().toJson(this.categories);
            int position = mVpRingPage.getCurrentItem();
            BN_Wallpager_Category wallpagerCategory = this.categories.get(position);
            FG_WallpagerCategory_Filter fg = new FG_WallpagerCategory_Filter();
            fg.setArguments(FG_WallpagerCategory_Filter.createArguments(wallpagerCategory.getValue(), catelogyJson, dynamic));
            fg.show(getChildFragmentManager(), "FG_WallpagerCategory_Filter");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            // Each time this page becomes visible it posts a sound-pause event.
            EventBus.getDefault().post(new ET_RingSpecialLogic(ET_RingSpecialLogic.TASKID_SOUND_PAUSE));
        }

        LogUtil.log(this.getClass().getSimpleName() + " onHiddenChanged--->" + hidden);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        LogUtil.log(this.getClass().getSimpleName() + " onResume");
    }

    protected void initPager()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            this.dynamic = bundle.getBoolean("dymaic", false);
        }

        pageAdapter = new AD_Wallpager_Page(getActivity(), getChildFragmentManager(), dynamic);
        mVpRingPage.setAdapter(pageAdapter);
        // Keeps one page on each side of the current page alive.
        mVpRingPage.setOffscreenPageLimit(1);
        mVpRingPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Every page selection schedules an ad request for that page.
                requestAd(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        // The no-network view stays up until a load succeeds and onCategoriesLoaded hides it.
        showNoNetworkUI();
    }

    /**
     * Retrying from the no-network view shows a loading dialog and then repeats the category
     * request.
     */
    @Override
    protected void setNoWorkListener() {
        super.setNoWorkListener();
        LoadingDialogUtil.showEmptyLoading(getActivity());
        loadCategories();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.e("userVisiable", "type--dymaic=" + dynamic+",--getUserVisibleHint = "+getUserVisibleHint());

        getUserVisibleHint();
    }

    protected void requestAd(int position)
    {
        // After 800 ms it posts TASKID_WALL_REQUEST_AD carrying the page index and the wallpaper
        // kind, using the base class handler.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                ET_WallpagerSpecialLogic logic = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_WALL_REQUEST_AD);
                logic.pos = position;
                logic.dymaic = dynamic;
                EventBus.getDefault().post(logic);
            }
        }, 800);
    }
}
