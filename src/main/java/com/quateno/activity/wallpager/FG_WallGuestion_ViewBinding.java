/*
 * Binds the four view fields of FG_WallGuestion from a layout by id and routes submit clicks to
 * its onClick. unbind clears those fields and the listener, and it may be called only once.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateno.project.R;

public class FG_WallGuestion_ViewBinding implements Unbinder {
  private FG_WallGuestion target;

  private View submitView;

  @UiThread
  public FG_WallGuestion_ViewBinding(final FG_WallGuestion target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout, and its message names the
    // field.
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps triggers one submit
    // rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_WallGuestion target = this.target;
    // A second call to unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFeedback = null;
    target.mTvSubmit = null;
    target.mEtPhone = null;
    target.tv_qq = null;

    // Removing the listener means the submit view no longer holds a reference back to the
    // fragment.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
