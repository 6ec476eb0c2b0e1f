/*
 * Shows avatar categories as pages of a ViewPager with a scrollable tab strip above it.
 * onCreateView inflates the layout, sets up the pager with the no-network UI showing, and starts
 * loading the category list. A successful load hides that UI, builds the tab strip, hands the list
 * to the page adapter and restores the selected page. A failed load shows a toast and leaves the
 * retry UI up; retrying through setNoWorkListener shows a loading dialog and loads again. Each
 * page change schedules an ad request event for that page and shows an ad.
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

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.activity.FG_Tab;
import com.quateno.activity.wallpager.adapter.AD_Avator_Page;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_AvatorSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.customview.ScaleTransitionPagerTitleView;
import com.quateno.customview.indicator.HXLinePagerIndicator;
import com.quateno.customview.indicator.LinePagerIndicatorEx;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.AdManager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import com.common.android.library_common.util_common.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Description: 头像首页
 */

public class FG_AvatorHomePager extends FG_Tab {

    /**
     * Filled by FG_AvatorHomePager_ViewBinding when bindView runs; package or protected visibility
     * lets that binder assign these fields.
     */
    @BindView(R.id.indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.iv_more)
    protected ImageView mIvMore;
    @BindView(R.id.iv_add_bg)
    protected ImageView iv_add_bg;
    @BindView(R.id.vp_ring_page)
    ViewPager mVpRingPage;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * Created in initPager before any data arrives; onCategoriesLoaded later passes it the
     * category list.
     */
    protected AD_Avator_Page pageAdapter;

    /**
     * Latest loaded list, null until a load succeeds; onPageSelected checks it before reading.
     */
    protected List<BN_Wallpager_Category> categories;

    /**
     * Must run before loadCategories, since the load callback uses pageAdapter and mVpRingPage. It
     * hides the add-background and more icons, and keeps one page on each side alive.
     */
    protected void initPager() {
        iv_add_bg.setVisibility(View.GONE);
        mIvMore.setVisibility(View.GONE);
        pageAdapter = new AD_Avator_Page(getActivity(),
                getChildFragmentManager(), true);
        mVpRingPage.setAdapter(pageAdapter);
        mVpRingPage.setOffscreenPageLimit(1);
        mVpRingPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String name = "";
                if (FG_AvatorHomePager.this.categories != null &&
                        FG_AvatorHomePager.this.categories.size() > 0) {
                    name = FG_AvatorHomePager.this.
                            categories.get(position).getCategory();
                }
                // The ad request goes out 800 ms later through requestAd, while AdManager.showAd
                // runs at once on every page selection.
                requestAd(position);

                AdManager.showAd(getActivity(), "切换");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only onCategoriesLoaded hides this UI, so it stays visible until the first successful
        // load.
        showNoNetworkUI();
    }

    /**
     * Page index restored after each load; in the shown code only a tab click changes it, so a
     * swipe alone leaves it at the last clicked tab (0 by default).
     */
    protected  int selectedIndex;
    /**
     * Rebuilt on every setupNavigator call; the title click handler drives it to keep the tab
     * strip in step with the pager.
     */
    CommonNavigator navigator ;
    /**
     * Pager the indicator was last bound to, so binding and the analytics listener are added once
     * per pager however often categories reload.
     */
    private ViewPager boundPager;
    /**
     * Does nothing for a null or empty list; the navigator adapter reads the list passed in for
     * its count and titles.
     */
    private void setupNavigator(final List<BN_Wallpager_Category> categories) {
        if (categories == null || categories.isEmpty())
            return;

        String category =
                categories.get(0).getCategory();
        navigator = new CommonNavigator(getActivity());
        ((CommonNavigator) navigator).setLeftPadding(DensityUtil.dip2px(getActivity(), 8));
        (navigator)
                .setAdapter(new CommonNavigatorAdapter() {

                    // A tab click updates selectedIndex, moves the strip's selection and scroll
                    // state to that tab with no offset, and smoothly scrolls the pager.
                    private void selectPage(int pos, View v) {
                        selectedIndex = pos;
                        navigator.onPageSelected(pos);
                        navigator.onPageScrolled(pos, 0, 0);
                        mVpRingPage.setCurrentItem(pos, true);
                    }
                    @Override
                    public int getCount() {
                        return categories.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context,
                                            final int index) {

                        // Titles scale down to 95% when not selected and switch from color_03 to
                        // bold color_06 when selected.
                        ScaleTransitionPagerTitleView titleView =
                                new ScaleTransitionPagerTitleView(context);
                        titleView.setMinScale(.95F);
                        titleView.setTextSize(16.0F);
                        titleView
                                .setNormalColor(ContextCompat.getColor(context,
                                        R.color.color_03));
                        titleView
                                .setSelectedColor(ContextCompat.getColor(context,
                                        R.color.color_06));
                        titleView.setBoldTextWhenSelected(true);
                        String category =
                                categories.get(index)
                                        .getCategory();
                        categories.get(index)
                                .getValue();

                        titleView.setText(category);
                        titleView.setPadding(
                                DensityUtil.dip2px(context, 8),
                                DensityUtil.dip2px(context, 0),
                                DensityUtil.dip2px(context, 8),
                                DensityUtil.dip2px(context, 0));
                        titleView.setOnClickListener(view ->
                                selectPage(index, view));

                        // The scaling title is wrapped in a CommonPagerTitleView whose listener
                        // forwards each select, enter, leave and deselect callback, so the title
                        // animates as the pager scrolls.
                        CommonPagerTitleView pagerTitle = new CommonPagerTitleView(context);
                        pagerTitle.setContentView(titleView, new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT));
                        pagerTitle.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                            @Override
                            public void onSelected(int index, int totalCount) {
                                titleView.onSelected(index, totalCount);
                            }

                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                                titleView.onEnter(index, totalCount, enterPercent, leftToRight);

                            }

                            @Override
                            public void onDeselected(int index, int totalCount) {
                                titleView.onDeselected(index, totalCount);
                            }

                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                                titleView.onLeave(index, totalCount, leavePercent, leftToRight);

                            }
                        });
                        return pagerTitle;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // A rounded line indicator 24 dp wide, with its height set to 0 dp.
                        LinePagerIndicatorEx indicator =
                                new HXLinePagerIndicator(context);
                        indicator.setMode(2);
                        indicator.setLineWidth(DensityUtil.dip2px(context, 24));
                        indicator.setLineHeight(DensityUtil.dip2px(context, 0));
                        indicator.setRoundRadius(2);
                        return indicator;
                    }
                });
        // The navigator is replaced on every load, but the binding below happens only once.
        mMagicIndicator.setNavigator(navigator);
        if (boundPager == mVpRingPage) {
            return;
        }
        boundPager = mVpRingPage;
        // Links pager scroll events to the tab strip so the strip follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mVpRingPage);

        mVpRingPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs an analytics event on every page change, including changes started by a tab
                // click.
                AnalyticsEvents.onEvent("home_switching_level2_classification_2");

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Success path of the load. A null or empty list still dismisses the dialog and hides the
     * no-network UI, but leaves the tab strip and pages unchanged.
     */
    protected void onCategoriesLoaded(List<BN_Wallpager_Category> categories) {
        LoadingDialogUtil.dismissLoadingDialog();
        hideNoNetworkUI();
        this.categories = categories;

        if (this.categories != null && this.categories.size() > 0) {
            setupNavigator(this.categories);
            pageAdapter.setCategories(this.categories);
            LogUtil.e("selectpos", selectedIndex + "");
            // Restores the last clicked tab.
            mVpRingPage.setCurrentItem(selectedIndex, true);
        }
    }

    /**
     * Fetches the category list for the key the avatar pages use; the callback is tied to
     * mLifeCycleEvents.
     */
    protected void loadCategories() {
        HomeApi.loadByType(
                getActivity(),
                "head_image_category",
                new HttpCallback<List<BN_Wallpager_Category>>(getActivity()) {

                    @Override
                    protected void onError(BN_Exception e) {
                        // Errors dismiss the loading dialog and show a toast. The no-network UI
                        // stays up so the user can retry.
                        LoadingDialogUtil.dismissLoadingDialog();
                        ToastUtil.showToast(App.getContext(),
                                e.getErrorDesc());
                    }

                    @Override
                    protected void onSuccess(List<BN_Wallpager_Category> category) {
                        onCategoriesLoaded(category);
                    }
                }, false, mLifeCycleEvents);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bindView inflates the layout and runs the view binding; addChildView receives that view
        // and the main_tab2 title, and its result becomes the fragment's view.
        View v = bindView(R.layout.fg_wallpager_home_page, container);
        View view2 =
                addChildView(v, this.getResources().getString(R.string.main_tab2));
        initPager();
        loadCategories();
        return view2;
    }

    @Override
    protected void setNoWorkListener() {
        super.setNoWorkListener();
        // A retry shows the loading dialog, which both the success and error paths dismiss.
        LoadingDialogUtil.showEmptyLoading(getActivity());
        loadCategories();
    }

    /**
     * Waits 800 ms on the inherited handler, then posts an ET_AvatorSpecialLogic event carrying
     * the page position through EventBus. Posted runnables are never cancelled, so quick page
     * changes each produce their own event.
     */
    protected void requestAd(final int position) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ET_AvatorSpecialLogic logic =
                        new ET_AvatorSpecialLogic(ET_AvatorSpecialLogic.TASKID_AVATOR_REQUEST_AD);
                logic.pos = position;
                EventBus.getDefault().post(logic);
            }
        }, 800);
    }
}
