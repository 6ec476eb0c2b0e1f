/*
 * Each getInstance call returns a new factory bound to the given context, while the look comes
 * from one static DialogConfig that setConfig replaces for all factories at once. createDialog
 * either wraps a caller's view as is or builds a vertical layout in code. In that layout a text or
 * button is added only when its string is non-empty, and the result becomes the dialog's content.
 */
package com.common.android.library_common.util_common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_custom_dialog.CustomDialog;

/**
 * Builds CustomDialogs. A given content view becomes the whole dialog; otherwise the dialog shows
 * the title, subtitle and content texts over a row of up to two buttons. The config set once
 * with setConfig applies to every factory.
 */
public class DialogFactory {
    private static DialogConfig config = new DialogConfig();
    private final Context context;

    private DialogFactory(Context context) {
        this.context = context;
    }

    public static DialogFactory getInstance(Context context) {
        return new DialogFactory(context);
    }

    /**
     * Though an instance method, this writes the static field, so it changes the look of every
     * dialog built afterwards by any factory.
     */
    public void setConfig(DialogConfig dialogConfig) {
        config = dialogConfig;
    }

    /** Message dialog: positiveText runs positiveListener, negativeText (if any) has no listener. */
    public CustomDialog createDialog(String content, String title, String positiveText, String negativeText,
                                     View contentView, View.OnClickListener positiveListener) {
        // Maps the short form onto the full one: negativeText becomes the left button with no
        // listener and positiveText the right one. Example: ("Sure?", "Delete", "OK", "Cancel",
        // null, l) gives title Delete, content Sure?, Cancel on the left and OK on the right
        // running l.
        return createDialog(title, null, content, negativeText, positiveText, contentView, null, positiveListener);
    }

    public CustomDialog createDialog(String title, String subTitle, String content, String leftText, String rightText,
                                     View contentView, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        CustomDialog dialog = new CustomDialog(context);
        // A caller's content view is used as is, so the texts, buttons, listeners and config are
        // all ignored in that case.
        if (contentView == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Truncates rather than rounds, e.g. density 2.75 gives 44 px for 16dp.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
            if (config.backgroundColor != 0) root.setBackgroundResource(config.backgroundColor);
            addText(root, title, config.titleColor, 18);
            addText(root, subTitle, config.contentColor, 14);
            addText(root, content, config.contentColor, 16);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(buttons, leftText, leftListener);
            addButton(buttons, rightText, rightListener);
            // The button row is added even when both button texts are empty, leaving an empty row.
            root.addView(buttons);
            contentView = root;
        }
        dialog.setContentView(contentView);
        return dialog;
    }

    private void addText(LinearLayout parent, String text, int colorRes, int sizeSp) {
        if (TextUtils.isEmpty(text)) return;
        TextView view = new TextView(context);
        view.setText(text);
        // The one-argument setTextSize uses sp units.
        view.setTextSize(sizeSp);
        if (colorRes != 0) view.setTextColor(context.getResources().getColor(colorRes));
        parent.addView(view);
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) return;
        TextView button = new TextView(context);
        button.setText(text);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        if (config.buttonColor != 0) button.setTextColor(context.getResources().getColor(config.buttonColor));
        // The factory adds no dismiss call; a listener that should close the dialog has to do so
        // itself.
        button.setOnClickListener(listener);
        parent.addView(button);
    }
}
