/*
 * Connects the views of a FG_Guide_Select_Catelog layout to that fragment's fields and routes
 * clicks on next, skip and the expand row to its onViewClicked method. The constructor looks every
 * view up once in the given root. unbind later clears those fields and listeners, so a binding can
 * be unbound only once and must not be used after that.
 */
package com.quateno.activity.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.android.library_common.util_common.view.MyGridView;
import com.quateno.project.R;

public class FG_Guide_Select_Catelog_ViewBinding implements Unbinder {
    private FG_Guide_Select_Catelog target;
    /**
     * The three clickable views are also kept here because unbind must reach them to remove their
     * listeners after the fragment's fields are cleared.
     */
    private View viewNext;
    private View viewSkip;
    private View viewExpand;

    /**
     * Every lookup is required: if the layout lacks one of these ids, the call throws with the
     * quoted field description, so the layout and the fragment's fields must change together.
     */
    @UiThread
    public FG_Guide_Select_Catelog_ViewBinding(final FG_Guide_Select_Catelog target, View source) {
        this.target = target;
        target.mTvDymaicCount = Utils.findRequiredViewAsType(source, R.id.tv_dymaic_count, "field 'mTvDymaicCount'", TextView.class);
        target.mGvDymaic = Utils.findRequiredViewAsType(source, R.id.gv_dymaic, "field 'mGvDymaic'", MyGridView.class);
        target.mTvStaticCount = Utils.findRequiredViewAsType(source, R.id.tv_static_count, "field 'mTvStaticCount'", TextView.class);
        target.mGvStatic = Utils.findRequiredViewAsType(source, R.id.gv_static, "field 'mGvStatic'", MyGridView.class);
        View view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        this.viewNext = view;
        // All three listeners call the same onViewClicked, which has to tell the views apart by
        // the view passed in. The debouncing base ignores clicks that follow one another too
        // quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
        target.mTvSkip = Utils.castView(view2, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        this.viewSkip = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_expand, "field 'll_expand' and method 'onViewClicked'");
        target.ll_expand = Utils.castView(view3, R.id.ll_expand, "field 'll_expand'", LinearLayout.class);
        this.viewExpand = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
        target.tv_down_text = Utils.findRequiredViewAsType(source, R.id.tv_down_text, "field 'tv_down_text'", TextView.class);
    }

    /**
     * The target reference is cleared before the fields, so a second call hits the null check and
     * throws instead of touching the fragment again.
     */
    @Override
    @CallSuper
    public void unbind() {
        FG_Guide_Select_Catelog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvDymaicCount = null;
        target.mGvDymaic = null;
        target.mTvStaticCount = null;
        target.mGvStatic = null;
        target.mTvNext = null;
        target.mTvSkip = null;
        target.ll_expand = null;
        target.iv_down = null;
        target.tv_down_text = null;
        // Removing the listeners stops the anonymous classes, which capture the fragment, from
        // keeping it reachable through its views.
        this.viewNext.setOnClickListener(null);
        this.viewNext = null;
        this.viewSkip.setOnClickListener(null);
        this.viewSkip = null;
        this.viewExpand.setOnClickListener(null);
        this.viewExpand = null;
    }
}
