/*
 * Binds the views of FG_Wallpager_Detail: the constructor looks up four required views in source,
 * stores them in the target's fields, and sends clicks on the back and set-wallpaper views to
 * target.onClick through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching both listeners, and it may run only once per binding.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateno.project.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class FG_Wallpager_Detail_ViewBinding implements Unbinder {
  private FG_Wallpager_Detail target;

  /**
   * Held so that unbind can detach the listener from the same view object that received it.
   */
  private View viewLlBack;

  private View viewTvSetWallpaper;

  @UiThread
  public FG_Wallpager_Detail_ViewBinding(final FG_Wallpager_Detail target, View source) {
    this.target = target;

    View view;
    target.mIvWallpager = Utils.findRequiredViewAsType(source, R.id.iv_wallpager, "field 'mIvWallpager'", ImageView.class);
    target.mVvWallpager = Utils.findRequiredViewAsType(source, R.id.vv_wallpager, "field 'mVvWallpager'", TXCloudVideoView.class);
    // The description string appears in the exception raised when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so rapid taps
    // call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_wallpaper, "field 'mTvSetWallpaper' and method 'onClick'");
    target.mTvSetWallpaper = Utils.castView(view, R.id.tv_set_wallpaper, "field 'mTvSetWallpaper'", TextView.class);
    viewTvSetWallpaper = view;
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
    FG_Wallpager_Detail target = this.target;
    // target is nulled just below, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWallpager = null;
    target.mVvWallpager = null;
    target.mLlBack = null;
    target.mTvSetWallpaper = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvSetWallpaper.setOnClickListener(null);
    viewTvSetWallpaper = null;
  }
}
