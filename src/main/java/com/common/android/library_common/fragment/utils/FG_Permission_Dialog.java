/*
 * Shows a centred, full-width dialog whose text is a permission name taken from its arguments
 * followed by a fixed hint string; createBundle builds those arguments, and both buttons simply
 * close the dialog.
 */
package com.common.android.library_common.fragment.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.android.library_common.R;
import com.common.android.library_common.fragment.FG_Dialog_Base;

public class FG_Permission_Dialog extends FG_Dialog_Base {
    protected String permissionName;

    public static Bundle createBundle(String content) {
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read back with getString, which works because a String
        // is Serializable and both use the key "permission".
        bundle.putSerializable("permission", content);
        return bundle;
    }

    @Override
    protected View createContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            permissionName = bundle.getString("permission");
        }
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_permission_hint, null);
        TextView tv_hint = (TextView) dialog_view.findViewById(R.id.tv_hint);
        // If no arguments were set, permissionName stays null and string concatenation prints the
        // word null before the hint.
        tv_hint.setText(permissionName + "\n" + getResources().getString(R.string.permission_hint_2));
        TextView tv_cancel = (TextView) dialog_view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialog_view.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm does the same as cancel: it only dismisses, with no permission request made
        // here.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so this flag is already set by the time the dialog
        // is built.
        dialogFlag = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The parent dialog's window is reused; only gravity and width change, so height stays
        // whatever the base set.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
