/*
 * ButterKnife binder that finds tv_category in the source view, assigns it to the holder, and
 * clears that field again on unbind.
 */
package com.quateno.activity.wallpager.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateno.project.R;

public class VH_WallpagerCategory_List_ViewBinding implements Unbinder {
  private VH_WallpagerCategory_List target;

  @UiThread
  public VH_WallpagerCategory_List_ViewBinding(VH_WallpagerCategory_List target, View source) {
    this.target = target;

    // Throws if R.id.tv_category is missing from the source view or is not a TextView.
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VH_WallpagerCategory_List target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_category = null;
  }
}
