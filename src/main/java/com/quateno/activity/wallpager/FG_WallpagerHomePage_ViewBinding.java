/*
 * Connects FG_WallpagerHomePage to its layout: the constructor looks up each required view by id,
 * assigns it to the fragment's fields, and routes debounced clicks on the more button to onClick.
 * unbind reverses this by clearing those fields and removing the click listener.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateno.project.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FG_WallpagerHomePage_ViewBinding implements Unbinder {
  private FG_WallpagerHomePage target;

  /**
   * Held so that unbind can remove the click listener it set.
   */
  private View viewIvMore;

  @UiThread
  public FG_WallpagerHomePage_ViewBinding(final FG_WallpagerHomePage target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mVpRingPage = Utils.findRequiredViewAsType(source, R.id.vp_ring_page, "field 'mVpRingPage'", ViewPager.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.iv_add_bg = Utils.findRequiredViewAsType(source, R.id.iv_add_bg, "field 'iv_add_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_WallpagerHomePage target = this.target;
    // A second call to unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mIvMore = null;
    target.mVpRingPage = null;
    target.mLlContainer = null;
    target.iv_add_bg = null;

    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
