package com.common.android.library_common.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment whose dialog has no title and shows createContentView(). Subclasses set the
 * flags in onCreate: dialogFlag gives the window a transparent background, so only the content
 * view's own background shows; fullScreen makes the window fill the screen.
 */
public abstract class FG_Dialog_Base extends DialogFragment {
    protected boolean dialogFlag;
    protected boolean fullScreen;

    protected abstract View createContentView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = createContentView();
        if (content != null) {
            dialog.setContentView(content);
        }
        Window window = dialog.getWindow();
        if (dialogFlag) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (fullScreen) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }
}
