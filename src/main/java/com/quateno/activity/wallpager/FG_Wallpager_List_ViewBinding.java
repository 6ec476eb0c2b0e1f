/*
 * Finds the recycler view and the three no-data views of FG_Wallpager_List in the given root view
 * and assigns them to the fragment's fields, and unbind later clears those fields again. Binding
 * happens once, in the constructor, on the UI thread, and unbind is allowed only once afterwards.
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

public class FG_Wallpager_List_ViewBinding implements Unbinder {
  private FG_Wallpager_List target;

  @UiThread
  public FG_Wallpager_List_ViewBinding(FG_Wallpager_List target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw an exception that
    // names the field, so layout changes fail right at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", IRecyclerView.class);
    target.mIvNoDataRecommend = Utils.findRequiredViewAsType(source, R.id.iv_no_data_recommend, "field 'mIvNoDataRecommend'", ImageView.class);
    target.mTvNoCommentData = Utils.findRequiredViewAsType(source, R.id.tv_no_comment_data, "field 'mTvNoCommentData'", TextView.class);
    target.mLlNoDataRecommend = Utils.findRequiredViewAsType(source, R.id.ll_no_data_recommend, "field 'mLlNoDataRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_Wallpager_List target = this.target;
    // Clearing target first is what makes a repeated unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvNoDataRecommend = null;
    target.mTvNoCommentData = null;
    target.mLlNoDataRecommend = null;
  }
}
