/*
 * Connects FG_Setting to its inflated layout in the Butter Knife style. The constructor looks up
 * views by id in source, stores the version label and two rows into the fragment's fields, and
 * gives all five rows a debouncing listener that forwards to the fragment's onClick. It keeps its
 * own references to the five clicked views so unbind can detach the listeners and clear the
 * fragment fields. unbind works once per instance.
 */
package com.quateno.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateno.project.R;

public class FG_Setting_ViewBinding implements Unbinder {
  private FG_Setting target;

  /**
   * These are held only so unbind can remove the listeners; three of these rows have no field on
   * the fragment.
   */
  private View llUpdateView;
  private View llUserProtocolView;
  private View llCopyrightView;
  private View llPayView;
  private View llPrivateView;

  @UiThread
  public FG_Setting_ViewBinding(final FG_Setting target, View source) {
    this.target = target;

    // The required lookups throw, naming the description string, when the id is missing from
    // source. A layout without one of these ids therefore fails when the binding is built rather
    // than when a row is clicked.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'll_update' and method 'onClick'");
    target.ll_update = Utils.castView(view, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    llUpdateView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_protocl, "field 'mLlUserProtocl' and method 'onClick'");
    target.mLlUserProtocl = Utils.castView(view, R.id.ll_user_protocl, "field 'mLlUserProtocl'", LinearLayout.class);
    llUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copyright, "method 'onClick'");
    llCopyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onClick'");
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private, "method 'onClick'");
    llPrivateView = view;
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
    FG_Setting target = this.target;
    // Reading target into a local and clearing the field before anything else makes a second
    // unbind throw here, instead of reaching views whose references were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.ll_update = null;
    target.mLlUserProtocl = null;

    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    llUserProtocolView.setOnClickListener(null);
    llUserProtocolView = null;
    llCopyrightView.setOnClickListener(null);
    llCopyrightView = null;
    llPayView.setOnClickListener(null);
    llPayView = null;
    llPrivateView.setOnClickListener(null);
    llPrivateView = null;
  }
}
