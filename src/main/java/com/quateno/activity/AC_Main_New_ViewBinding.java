/*
 * Binds the views of an AC_Main_New window to the activity's fields through ButterKnife and sends
 * clicks on six of them to the activity's onViewClicked. The constructor looks up each view by id,
 * casts it and stores it on the target. For each clickable view it also keeps the view in a
 * private field, so that unbind can later detach its listener. unbind may run once, after which
 * the activity's bound fields are null; a second call throws.
 */
package com.quateno.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.quateno.customview.HorizonMenuView;
import com.quateno.project.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AC_Main_New_ViewBinding implements Unbinder {
  private AC_Main_New target;

  /**
   * Kept only so unbind can remove the click listener from the more button; the five view fields
   * below follow the same pattern for their own views.
   */
  private View moreView;

  private View collectView;

  private View downloadView;

  private View cleanCacheView;

  private View feedbackView;

  private View aboutUsView;

  @UiThread
  public AC_Main_New_ViewBinding(AC_Main_New target) {
    // Uses the window's decor view as the lookup root, so this constructor only works once the
    // activity has set its content view; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AC_Main_New_ViewBinding(final AC_Main_New target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, remembered for
    // unbind and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message, so a layout change shows up here rather than as a later null pointer.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    moreView = view;
    // Every clickable view shares target.onViewClicked, which must tell them apart by the view
    // passed in; the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlIndicator = Utils.findRequiredViewAsType(source, R.id.rl_indicator, "field 'mRlIndicator'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.hmv_collect, "field 'hmv_collect' and method 'onViewClicked'");
    target.hmv_collect = Utils.castView(view, R.id.hmv_collect, "field 'hmv_collect'", HorizonMenuView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hmv_download, "field 'hmv_download' and method 'onViewClicked'");
    target.hmv_download = Utils.castView(view, R.id.hmv_download, "field 'hmv_download'", HorizonMenuView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hmv_clean_cache, "field 'hmv_clean_cache' and method 'onViewClicked'");
    target.hmv_clean_cache = Utils.castView(view, R.id.hmv_clean_cache, "field 'hmv_clean_cache'", HorizonMenuView.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hmv_feedback, "field 'hmv_feedback' and method 'onViewClicked'");
    target.hmv_feedback = Utils.castView(view, R.id.hmv_feedback, "field 'hmv_feedback'", HorizonMenuView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hmv_about_us, "field 'mHmvAboutUs' and method 'onViewClicked'");
    target.mHmvAboutUs = Utils.castView(view, R.id.hmv_about_us, "field 'mHmvAboutUs'", HorizonMenuView.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The navigation and drawer views are bound without listeners.
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AC_Main_New target = this.target;
    // Clearing target first makes any repeat call fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mIvMore = null;
    target.mRlIndicator = null;
    target.hmv_collect = null;
    target.hmv_download = null;
    target.hmv_clean_cache = null;
    target.hmv_feedback = null;
    target.mHmvAboutUs = null;
    target.mNavView = null;
    target.mDrawerLayout = null;

    // Detaching listeners drops the anonymous classes' captured reference to the activity.
    moreView.setOnClickListener(null);
    moreView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
  }
}
