/*
 * Looks up four views of FG_Wallpager_List_2's layout inside the given root view and stores them
 * into the fragment's fields, then nulls those fields again on unbind. The constructor runs once
 * on the UI thread with the inflated view, and unbind may be called only once after that.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.quateno.project.R;

public class FG_Wallpager_List_2_ViewBinding implements Unbinder {
  private FG_Wallpager_List_2 target;

  @UiThread
  public FG_Wallpager_List_2_ViewBinding(FG_Wallpager_List_2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has another type, so a layout change shows up here at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", IRecyclerView.class);
    target.mIvNoDataRecommend = Utils.findRequiredViewAsType(source, R.id.iv_no_data_recommend, "field 'mIvNoDataRecommend'", ImageView.class);
    target.mTvNoCommentData = Utils.findRequiredViewAsType(source, R.id.tv_no_comment_data, "field 'mTvNoCommentData'", TextView.class);
    target.mLlNoDataRecommend = Utils.findRequiredViewAsType(source, R.id.ll_no_data_recommend, "field 'mLlNoDataRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_Wallpager_List_2 target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvNoDataRecommend = null;
    target.mTvNoCommentData = null;
    target.mLlNoDataRecommend = null;
  }
}
