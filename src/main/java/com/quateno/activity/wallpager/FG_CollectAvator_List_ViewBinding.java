/*
 * View binding for FG_CollectAvator_List. The parent binding binds the inherited views first, then
 * this one binds tv_back_to_home. unbind clears that field before delegating to the parent, and a
 * second call throws.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quateno.project.R;

public class FG_CollectAvator_List_ViewBinding extends FG_Wallpager_List_2_ViewBinding {
  /**
   * Kept apart from the parent binding's own reference so this level can be cleared separately.
   */
  private FG_CollectAvator_List target2;

  @UiThread
  public FG_CollectAvator_List_ViewBinding(FG_CollectAvator_List target, View source) {
    super(target, source);

    this.target2 = target;

    target.tv_back_to_home = Utils.findRequiredViewAsType(source, R.id.tv_back_to_home, "field 'tv_back_to_home'", TextView.class);
  }

  @Override
  public void unbind() {
    FG_CollectAvator_List target2 = this.target2;
    // Clearing target2 before the field makes a repeated unbind fail here.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.tv_back_to_home = null;

    super.unbind();
  }
}
