/*
 * Collection home screen with three tabs whose labels come from titles. onCreateView inflates the
 * layout, wraps it with a titled header, then runs setupPager and initPages in that order.
 * setupPager creates the AD_Collect_Page adapter and attaches it to the ViewPager. initPages
 * dismisses the loading dialog, builds the MagicIndicator navigator and selects the first page.
 * The indicator and pager stay in step through ViewPagerHelper.bind for swipes and through the
 * title click handler for taps. A top-tab change event finishes the hosting activity.
 */
package com.quateno.activity.wallpager;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.quateno.activity.FG_BtBase;
import com.quateno.activity.my.adapter.AD_Collect_Page;
import com.quateno.bean.eventtypes.ET_HomeSpecialLogic;
import com.quateno.customview.ScaleTransitionPagerTitleView;
import com.quateno.customview.indicator.HXLinePagerIndicator;
import com.quateno.customview.indicator.LinePagerIndicatorEx;
import com.quateno.project.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class FG_CollectHomePage extends FG_BtBase {
    /**
     * The same array goes to the pager adapter and to the navigator's getCount and getTitleView,
     * so tab count and labels stay matched.
     */
    protected static final String[] titles = new String[]{"动态壁纸", "静态壁纸", "头像"};
    @BindView(R.id.indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_ring_page)
    protected ViewPager mVpRingPage;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    CommonNavigator navigator;
    /**
     * Subclasses can supply another adapter through createPagerAdapter. initPages casts it to
     * AD_Collect_Page, however, so a replacement must be that type or initPages must be
     * overridden.
     */
    protected FragmentStatePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The wrapper returned by addChildView is the fragment's view; the result of
        // super.onCreateView is not used.
        View view = bindView(R.layout.fg_collect_home_page, container);
        view = addChildView(view, getResources().getString(R.string.my_hint_3));
        // setupPager must run first: initPages casts and calls pagerAdapter and selects page 0, so
        // a null adapter would fail there.
        setupPager();
        initPages();

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_HomeSpecialLogic logic) {
        if (logic.taskId == ET_HomeSpecialLogic.TASKID_CHANGE_TOP_TAB) {
                // When another top tab is chosen, this screen's activity is closed.
                finishActivity();
        }
    }

    protected void setupPager() {
        createPagerAdapter();
        mVpRingPage.setAdapter(pagerAdapter);
        showNoNetworkUI();
    }

    protected void createPagerAdapter() {
        pagerAdapter = new AD_Collect_Page(getActivity(), getChildFragmentManager(), titles);
    }

    protected void initPages() {
        LoadingDialogUtil.dismissLoadingDialog();
        // This undoes the no-network state that setupPager has just shown.
        hideNoNetworkUI();
        initIndicator();
        ((AD_Collect_Page) pagerAdapter).setTitles(titles);
        mVpRingPage.setCurrentItem(0, true);
    }

    protected void initIndicator() {
        navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(true);
        navigator.setLeftPadding(UIUtil.dip2px(getActivity(), 8.0));
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Each title is a scale-transition text view centred inside a
                // CommonPagerTitleView. It shrinks to 0.95 when not selected, and its text turns
                // bold and changes colour when selected.
                final ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);

                titleView.setMinScale(0.95f);
                titleView.setTextSize(16);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_03));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_06));
                titleView.setBoldTextWhenSelected(true);
                titleView.setText(titles[index]);
                titleView.setPadding(UIUtil.dip2px(context, 8.0),
                        UIUtil.dip2px(context, 0.0),
                        UIUtil.dip2px(context, 8.0),
                        UIUtil.dip2px(context, 0.0));
                titleView.setOnClickListener(view -> onTitleClick(index, view));

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                commonPagerTitleView.setContentView(titleView, lp);

                // The navigator calls the wrapper, not the inner view, so these callbacks forward
                // selection and scroll progress to let the text animate with the pager.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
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

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line under the selected tab is 24dp wide with a corner radius of 2.
                LinePagerIndicatorEx indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 24.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 0.0));
                indicator.setRoundRadius(2);
                return indicator;
            }

            private void onTitleClick(int index, View view) {
                // Updating the navigator directly, with a zero-offset scroll, moves the indicator
                // to the tapped tab at once. The pager then scrolls smoothly to the same index.
                navigator.onPageSelected(index);
                navigator.onPageScrolled(index, 0, 0);

                mVpRingPage.setCurrentItem(index, true);
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // The bind forwards the pager's scroll and selection callbacks to the indicator, so swipes
        // move the tab highlight too.
        ViewPagerHelper.bind(mMagicIndicator, mVpRingPage);
    }
}
