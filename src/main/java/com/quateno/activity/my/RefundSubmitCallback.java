/*
 * Handles the response to a refund submission, mirroring FG_Feedback's general callback. On
 * success it toasts feedback_hint_10, posts the close-menu ET_Clean event, and calls
 * showSubmitResult with the stored key, which is apply_refund here, so the refund result row is
 * shown. On failure it toasts the error description.
 */
package com.quateno.activity.my;

import android.content.Context;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.quateno.bean.clean.ET_Clean;
import com.quateno.project.R;

import org.greenrobot.eventbus.EventBus;

class RefundSubmitCallback extends HttpCallback {


    RefundConfirmListener listener;

    RefundSubmitCallback(RefundConfirmListener confirmListener, Context context, boolean showLoading) {
        super(context, showLoading);
        this.listener = confirmListener;
    }


    @Override
    protected void onSuccess(Object data) {
        // Resources are read through the fragment, so the fragment must still be attached when the
        // response arrives.
        ToastUtil.showToast(App.getContext(), listener.feedback.getResources().getString(R.string.feedback_hint_10));
        EventBus.getDefault().post(new ET_Clean(ET_Clean.TASKID_CLOSE_MENU));
        listener.feedback.showSubmitResult(listener.key);
    }

    @Override
    protected void onFailure(BN_Exception bn) {
        ToastUtil.showToast(App.getContext(), bn.getErrorDesc());

    }
}
