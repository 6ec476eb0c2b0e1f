/*
 * Click handler for the refund confirmation dialog. It holds the form values captured when the
 * dialog was built and sends them with HomeApi.submitFeedbackWithTags on click.
 * RefundSubmitCallback reads feedback and key from these package-visible fields to show the
 * result.
 */
package com.quateno.activity.my;

import android.content.Context;
import android.content.DialogInterface;

import com.quateno.api.home.HomeApi;

class RefundConfirmListener implements DialogInterface.OnClickListener {
    FG_Feedback feedback;
    Context context;
    String content;
    String phone;
    String key;

    RefundConfirmListener(FG_Feedback feedback, Context context, String content, String phone, String key) {
        this.feedback = feedback;
        this.context = context;
        this.content = content;
        this.phone = phone;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any click routed to this listener submits. true is
        // passed as the callback's showLoading flag.
        HomeApi.submitFeedbackWithTags(context, content, phone, key,
                new RefundSubmitCallback(this, context, true), false, null);
    }
}
