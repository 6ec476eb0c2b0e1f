/*
 * Binds the main activity's pager and tab views through ButterKnife and sends clicks on the home
 * tab, the mine tab and the VIP container to AC_Main.onClickView. The three clickable views are
 * also kept privately so that unbind can strip their listeners. unbind clears every bound field,
 * and calling it twice throws.
 */
package com.quateno.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateno.project.R;

public class AC_Main_ViewBinding implements Unbinder {
  private AC_Main target;

  private View tabHomeView;

  private View tabMineView;

  private View tabVipView;

  @UiThread
  public AC_Main_ViewBinding(AC_Main target) {
    // Looks views up from the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AC_Main_ViewBinding(final AC_Main target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is missing from the layout, naming the field, so
    // every one of these ids must exist in the inflated view.
    target.mainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mainVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tab_home_tv, "field 'tabHomeTv' and method 'onClickView'");
    target.tabHomeTv = Utils.castView(view, R.id.tab_home_tv, "field 'tabHomeTv'", TextView.class);
    tabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The VIP label and its tag text get no listener; taps on the VIP tab reach onClickView only
    // through tabVipRl.
    target.tabVipTv = Utils.findRequiredViewAsType(source, R.id.tab_vip_tv, "field 'tabVipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_mine_tv, "field 'tabMineTv' and method 'onClickView'");
    target.tabMineTv = Utils.castView(view, R.id.tab_mine_tv, "field 'tabMineTv'", TextView.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tab_vip_tag_tv = Utils.findRequiredViewAsType(source, R.id.tab_vip_tag_tv, "field 'tab_vip_tag_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_vip_rl, "field 'tabVipRl' and method 'onClickView'");
    target.tabVipRl = Utils.castView(view, R.id.tab_vip_rl, "field 'tabVipRl'", RelativeLayout.class);
    tabVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AC_Main target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainVp = null;
    target.tabHomeTv = null;
    target.tabVipTv = null;
    target.tabMineTv = null;
    target.tab_vip_tag_tv = null;
    target.tabVipRl = null;

    // Removing listeners releases their captured reference to the activity.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
    tabVipView.setOnClickListener(null);
    tabVipView = null;
  }
}
