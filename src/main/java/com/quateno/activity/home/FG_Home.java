/*
 * Builds the home tab: a three-page ViewPager of wallpaper and avatar fragments tied to a
 * MagicIndicator tab strip, a VIP banner, shortcut tiles to the decorate and 3D lists, and a
 * floating button that opens a dialog from DialogUtils. initViews finds the views, wires clicks
 * and calls setupVipEntry, which sets up the banner and then builds the pager. Event bus handlers,
 * enabled by the flag set in onCreate, switch tabs, update the banner after payment and slide the
 * floating button in or out.
 */
package com.quateno.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.util_common.ClickUtil;
import com.quateno.activity.BaseFragment;
import com.quateno.activity.decorate.DecorateListActivity;
import com.quateno.activity.threedimensions.ThreeDimensionsListActivity;
import com.quateno.activity.wallpager.FG_AvatorHomePager;
import com.quateno.activity.wallpager.FG_WallpagerHomePage;
import com.quateno.application.MainApplication;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.bean.eventtypes.RefreshHomeFloatEvent;
import com.quateno.bean.eventtypes.RefreshUserInfoEvent;
import com.quateno.customview.HorizonMenuView;
import com.quateno.customview.ScaleTransitionPagerTitleView;
import com.quateno.customview.indicator.HXLinePagerIndicator;
import com.quateno.project.R;
import com.quateno.cleaner.CleanDataManager;
import com.quateno.utils.AdManager;
import com.quateno.utils.AnalyticsEvents;
import com.quateno.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.common.android.library_common.util_common.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import entity.UserEntity;

/**
 * 首页Fragment
 */
public class FG_Home extends BaseFragment {

    protected static final String TAG = "FG_Home";

    ViewPager viewPager;
    MagicIndicator indicator;
    ImageView moreImage;
    RelativeLayout indicatorLayout;

    HorizonMenuView collectMenu;
    HorizonMenuView downloadMenu;
    HorizonMenuView cleanCacheMenu;
    HorizonMenuView feedbackMenu;
    HorizonMenuView aboutUsMenu;

    /**
     * Tab order here must match the fragment order in setupViewPager. Both adapters take their
     * page count from this array, so adding a title without a fragment makes getItem throw
     * IndexOutOfBoundsException.
     */
    private static final String[] TAB_TITLES = {"动态壁纸", "静态壁纸", "头像"};

    private LinearLayout topVipLayout;

    private ImageView floatImage;
    /**
     * Set true when a hide animation ends and never set back to false in this class; it decides
     * whether a show animation waits 1200 ms.
     */
    private boolean floatHidden;

    private ConstraintLayout decorateLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fg_home;
    }

    @Override
    public void initViews(View contentView) {
        viewPager = contentView.findViewById(R.id.view_pager);
        indicator = contentView.findViewById(R.id.indicator);
        moreImage = contentView.findViewById(R.id.iv_more);
        indicatorLayout = contentView.findViewById(R.id.rl_indicator);

        collectMenu = contentView.findViewById(R.id.hmv_collect);
        downloadMenu = contentView.findViewById(R.id.hmv_download);
        cleanCacheMenu = contentView.findViewById(R.id.hmv_clean_cache);
        feedbackMenu = contentView.findViewById(R.id.hmv_feedback);
        aboutUsMenu = contentView.findViewById(R.id.hmv_about_us);
        topVipLayout = contentView.findViewById(R.id.top_vip_ll);
        decorateLayout = contentView.findViewById(R.id.decorateCl);
        threeDimensionsLayout = contentView.findViewById(R.id.threeDimensionsCl);

        floatImage = contentView.findViewById(R.id.floatIv);
        floatImage.setOnClickListener(v -> onFloatClick(v));
        decorateLayout.setOnClickListener(v -> onDecorateClick(v));
        threeDimensionsLayout.setOnClickListener(v -> onThreeDimensionsClick(v));

        // Must run after every findViewById above, because it touches topVipLayout and, through
        // setupViewPager, viewPager and indicator.
        setupVipEntry();
    }

    private void onDecorateClick(View view) {
        // Does nothing when ClickUtil rejects the click or when activity is null.
        if (ClickUtil.isValidClick() && null != activity) {
            AnalyticsEvents.onEvent("index_qqwechat_200");

            startActivity(new Intent(activity, DecorateListActivity.class));
        }
    }

    private ConstraintLayout threeDimensionsLayout;

    private void onThreeDimensionsClick(View view) {
        if (ClickUtil.isValidClick() && null != activity) {
            AnalyticsEvents.onEvent("index_3d_200");
            startActivity(new Intent(activity, ThreeDimensionsListActivity.class));
        }
    }

    private void onVipClick(View view) {
        // canClick comes from BaseFragment. from=1 tells ChoosePayActivity which entry opened it;
        // only 4 changes Back there.
        if (canClick()) {
            Intent intent = new Intent(activity, ChoosePayActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
        }
    }

    /**
     * Slides floatImage horizontally: a show returns it to translationX 0, and a hide moves it
     * right by dp_35. Each call builds a fresh 600 ms animator.
     */
    private void animateFloatButton(final boolean show) {
        ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(floatImage, "translationX", show ?
                0f : getResources().getDimension(R.dimen.dp_35));
        floatAnimator.setDuration(600);

        // The 1200 ms delay applies only to a show before any hide has finished; once floatHidden
        // is true, shows start at once.
        if (!floatHidden) {
            if (show) floatAnimator.setStartDelay(1200);
        }

        floatAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha changes only at the end, so the button keeps its old opacity while
                // sliding: 1 once shown, 0.5 once hidden.
                if (!show) {
                    floatHidden = true;
                }
                if (null != floatImage) {
                    floatImage.setAlpha(show ? 1f : 0.5f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        floatAnimator.start();
    }

    /**
     * A permanent user gets the banner hidden. Any other user gets it shown with the click
     * handler. With no UserEntity, the banner keeps its layout visibility and gets no handler. The
     * pager is built in every case.
     */
    private void setupVipEntry() {
        UserEntity userEntity = CleanDataManager.getInstance().getUserEntity();
        if (userEntity != null) {
            if (userEntity.isPermanent) {
                topVipLayout.setVisibility(View.GONE);
            } else {
                topVipLayout.setVisibility(View.VISIBLE);
                topVipLayout.setOnClickListener(v -> onVipClick(v));
            }
        }
        setupViewPager();
    }

    private void onFloatClick(View view) {
        if (ClickUtil.isValidClick() && null != activity) {
            AnalyticsEvents.onEvent("home_qq_200");
            DialogUtils.showJoinQqGroupDialog(activity);
        }
    }

    @Override
    public void loadData() {
        prepareData();
    }

    private void prepareData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on BaseFragment's event bus flag; the @Subscribe handlers in this class depend on
        // it.
        setNeedEventBus(true);
    }

    @Override
    public void onDestroyView() {
        // Detaches the application's cached home view from its current parent, because Android
        // throws when a view that still has a parent is added to another. Any exception is printed
        // so the teardown still reaches super.
        try {
            View view = MainApplication.getInstance().getHomeCacheView();
            if (null != view) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (null != parent)
                    parent.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomeSpecialLogic event) {

        // Only TASKID_CHANGE_TOP_TAB is handled. The jump is instant, with no smooth scroll, but
        // it still fires onPageSelected when the page changes, so the analytics and ad call in
        // setupViewPager run too.
        if (event.taskId == ET_HomeSpecialLogic.TASKID_CHANGE_TOP_TAB) {
            int pos = event.pos;
            viewPager.setCurrentItem(pos, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPaySuccess(RefreshUserInfoEvent event) {
        // A null user shows the banner here. This handler only toggles visibility; the click
        // handler is attached in setupVipEntry.
        UserEntity userEntity = CleanDataManager.getInstance().getUserEntity();
        if (userEntity != null && userEntity.isPermanent) {
            topVipLayout.setVisibility(View.GONE);
        } else {
            topVipLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void setupViewPager() {
        // Position 0 (动态壁纸) gets createArguments(true) and position 1 (静态壁纸) gets
        // createArguments(false); both are FG_WallpagerHomePage. The avatar page takes no
        // arguments.
        Fragment fragment1 = new FG_WallpagerHomePage();
        fragment1.setArguments(FG_WallpagerHomePage.createArguments(true));

        Fragment fragment2 = new FG_WallpagerHomePage();
        fragment2.setArguments(FG_WallpagerHomePage.createArguments(false));

        Fragment fragment3 = new FG_AvatorHomePager();

        List<Fragment> pagerList = new ArrayList<>();
        pagerList.add(fragment1);
        pagerList.add(fragment2);
        pagerList.add(fragment3);

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at STARTED, so only the
        // visible page reaches onResume. getItem hands out the prebuilt instances, and
        // FragmentPagerAdapter asks for one only when the child fragment manager holds none for
        // that position.
        FragmentPagerAdapter fragmentPager = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pagerList.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        };

        viewPager.setAdapter(fragmentPager);
        // Keeps one page on each side attached. With three pages, selecting the middle one keeps
        // all three, while selecting page 0 lets page 2 be detached.
        viewPager.setOffscreenPageLimit(1);

        // The navigator builds one title view per tab plus a line indicator. ViewPagerHelper.bind
        // then forwards the pager's scrolling and selection to the indicator so the two stay in
        // step.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setTextSize(20);
                //缩放倍数 不缩放
                pagerTitleView.setMinScale(1f);
                //选中后加粗
                pagerTitleView.setBoldTextWhenSelected(true);

                pagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_03));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_01));
                pagerTitleView.setText(TAB_TITLES[index]);
                // 15dp of horizontal padding on each side and none vertically sets each title's
                // tap area and the spacing between titles.
                pagerTitleView.setPadding(DensityUtil.dip2px(context, 15d), DensityUtil.dip2px(context, 0d), DensityUtil.dip2px(context, 15d), DensityUtil.dip2px(context, 0d));
                pagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line is 18dp wide and 4dp tall with corner radius 2.
                HXLinePagerIndicator hxLinePagerIndicator = new HXLinePagerIndicator(context);
                hxLinePagerIndicator.setMode(2);
                hxLinePagerIndicator.setLineWidth(DensityUtil.dip2px(context, 18d));
                hxLinePagerIndicator.setLineHeight(DensityUtil.dip2px(context, 4d));
                hxLinePagerIndicator.setRoundRadius(2);
                return hxLinePagerIndicator;
            }


            // Animated jump to the tapped tab; any exception is printed instead of crashing the
            // click.
            private void selectPage(int index, View v) {
                try {
                    viewPager.setCurrentItem(index, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every selection logs the generic switch event and then calls AdManager.showAd
                // with the label 切换. Pages 1 and 2 also log their own event, and page 0 logs no
                // extra one.
                AnalyticsEvents.onEvent("home_switching_level1_classification_2");

                if (i == 1) {
                    AnalyticsEvents.onEvent("index_picture_200");
                } else if (i == 2) {
                    AnalyticsEvents.onEvent("index_head_200");
                }

                AdManager.showAd(getActivity(), "切换");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshHomeFloat(RefreshHomeFloatEvent event) {
        animateFloatButton(event.show);
    }

}
