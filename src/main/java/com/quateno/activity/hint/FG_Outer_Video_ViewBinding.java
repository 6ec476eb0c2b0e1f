/*
 * Connects FG_Outer_Video's five view fields to an inflated layout and sends taps on the video,
 * close, link and play views to onViewClicked; unbind undoes all of this. Each clickable view is
 * found once, cast into its field and kept in a matching member so unbind can remove its listener.
 * iv_bg is only looked up and cast, since it takes no clicks.
 */
package com.quateno.activity.hint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateno.project.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class FG_Outer_Video_ViewBinding implements Unbinder {
  private FG_Outer_Video target;

  private View videoView;

  private View closeView;

  private View innerView;

  private View playView;

  @UiThread
  public FG_Outer_Video_ViewBinding(final FG_Outer_Video target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming the field and method if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.videoview, "field 'mTXCloudVideoView' and method 'onViewClicked'");
    target.mTXCloudVideoView = Utils.castView(view, R.id.videoview, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    videoView = view;
    // Each listener passes on the clicked view itself, so onViewClicked tells the four apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inner, "field 'tv_inner' and method 'onViewClicked'");
    target.tv_inner = Utils.castView(view, R.id.tv_inner, "field 'tv_inner'", TextView.class);
    innerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast for the cover image, which gets no listener.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_Outer_Video target = this.target;
    // Calling unbind twice throws; clearing target at once is what lets this check catch a repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTXCloudVideoView = null;
    target.iv_close = null;
    target.tv_inner = null;
    target.iv_play = null;
    target.iv_bg = null;

    // Each stored view drops its listener and its reference, so none keeps the fragment reachable
    // after unbinding.
    videoView.setOnClickListener(null);
    videoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    innerView.setOnClickListener(null);
    innerView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
