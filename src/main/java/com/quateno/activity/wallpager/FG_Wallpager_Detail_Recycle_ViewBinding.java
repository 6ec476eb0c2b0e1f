/*
 * Binds the views of an FG_Wallpager_Detail_Recycle layout to the fragment's fields and routes
 * clicks on the volume, back and more views to its onClick. The constructor must run on an
 * inflated layout that contains every id it asks for, and unbind must run once, after which the
 * fragment's bound fields are null and the three click listeners are removed.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.quateno.project.R;

public class FG_Wallpager_Detail_Recycle_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FG_Wallpager_Detail_Recycle target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View volView;

  private View backView;

  private View moreView;

  @UiThread
  public FG_Wallpager_Detail_Recycle_ViewBinding(final FG_Wallpager_Detail_Recycle target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", IRecyclerView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    View view;
    // iv_vol is both a field and a click source, so it is looked up once, cast, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_vol, "field 'iv_vol' and method 'onClick'");
    target.iv_vol = Utils.castView(view, R.id.iv_vol, "field 'iv_vol'", ImageView.class);
    volView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so onClick runs once
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_vip = Utils.findRequiredViewAsType(source, R.id.fl_vip, "field 'fl_vip'", ConstraintLayout.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    target.fl_ad_show_count_tv = Utils.findRequiredViewAsType(source, R.id.fl_ad_show_count_tv, "field 'fl_ad_show_count_tv'", TextView.class);
    target.set_wallpaper_guide_cl = Utils.findRequiredViewAsType(source, R.id.set_wallpaper_guide_cl, "field 'set_wallpaper_guide_cl'", ConstraintLayout.class);
    target.ll_set_wallpaper_guide = Utils.findRequiredViewAsType(source, R.id.ll_set_wallpaper_guide, "field 'll_set_wallpaper_guide'", LinearLayout.class);
    // iv_back and iv_more have no fields; they are looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_Wallpager_Detail_Recycle target = this.target;
    // Calling unbind twice throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mLlBack = null;
    target.iv_vol = null;
    target.fl_vip = null;
    target.tv_vip_price = null;
    target.fl_ad_show_count_tv = null;
    target.set_wallpaper_guide_cl = null;
    target.ll_set_wallpaper_guide = null;

    // Removing the listeners stops the detached views from calling back into the fragment.
    volView.setOnClickListener(null);
    volView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
