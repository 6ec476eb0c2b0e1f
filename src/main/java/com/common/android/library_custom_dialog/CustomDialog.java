package com.common.android.library_custom_dialog;

import android.content.Context;
import android.view.Window;

/**
 * Dialog without a title bar; DialogFactory sets its content view.
 */
public class CustomDialog extends android.app.Dialog {

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
