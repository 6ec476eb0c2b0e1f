/*
 * View binding for FG_CollectHomePage. The constructor looks up the indicator, pager and container
 * in the source view and assigns them to the fragment's fields. unbind nulls those fields again.
 * The lookups are required, so a layout without one of these ids fails in the constructor rather
 * than leaving a null field.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateno.project.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FG_CollectHomePage_ViewBinding implements Unbinder {
  private FG_CollectHomePage target;

  @UiThread
  public FG_CollectHomePage_ViewBinding(FG_CollectHomePage target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mVpRingPage = Utils.findRequiredViewAsType(source, R.id.vp_ring_page, "field 'mVpRingPage'", ViewPager.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FG_CollectHomePage target = this.target;
    // Clearing target first means a repeated unbind is caught here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mVpRingPage = null;
    target.mLlContainer = null;
  }
}
