/*
 * Connects FG_Feedback's injected fields to its layout. The constructor looks up each required
 * view by id in source, assigns it to the matching field, and routes submit clicks to
 * target.onClick through a debouncing listener. unbind reverses this by nulling every field and
 * detaching the submit listener. It can succeed only once per binding.
 */
package com.quateno.activity.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.android.library_common.util_common.view.MyGridView;
import com.quateno.project.R;

public class FG_Feedback_ViewBinding implements Unbinder {
    private FG_Feedback target;

    /**
     * Kept so that unbind can remove the click listener from the submit view.
     */
    private View viewSubmit;

    @UiThread
    public FG_Feedback_ViewBinding(final FG_Feedback target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone2, "field 'mEtPhone2'", EditText.class);
        // The submit view is looked up once, cast for the field, and the same instance receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        viewSubmit = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not call
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGvMenu = Utils.findRequiredViewAsType(source, R.id.gv_menu, "field 'mGvMenu'", MyGridView.class);
        target.layoutOther = Utils.findRequiredViewAsType(source, R.id.layoutOther, "field 'layoutOther'", ViewGroup.class);
        target.layoutRefund = Utils.findRequiredViewAsType(source, R.id.layoutRefund, "field 'layoutRefund'", ViewGroup.class);
        target.tvContentTitle = Utils.findRequiredViewAsType(source,R.id.tvContentTitle,"field 'tvContentTitle'",TextView.class);
        target.tvRefundTips = Utils.findRequiredViewAsType(source, R.id.tvRefundTips, "field 'tvRefundTips'", TextView.class);
        target.tvPhoneTitle = Utils.findRequiredViewAsType(source,R.id.tvPhoneTitle,"field 'tvPhoneTitle'",TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source,R.id.tvEmail,"field 'tvEmail'",TextView.class);
        target.tvEmail2 = Utils.findRequiredViewAsType(source,R.id.tvEmail2,"field 'tvEmail2'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FG_Feedback target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind fails at the check above.
        this.target = null;

        target.mEtFeedback = null;
        target.mEtPhone = null;
        target.mEtPhone2 = null;
        target.mTvSubmit = null;
        target.mGvMenu = null;
        target.layoutOther = null;
        target.layoutRefund = null;
        target.tvContentTitle = null;
        target.tvRefundTips = null;
        target.tvPhoneTitle = null;
        target.tvEmail = null;
        target.tvEmail2 = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
