package com.quateno.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.common.android.library_common.application.App;

public class SpanUtils {

    /**
     * Gives the leading currency sign (the first character, e.g. "¥" of "¥19.9") the size of the
     * given dimension resource; the rest keeps the view's text size.
     */
    public static CharSequence createSizedText(String text, int dimenRes) {
        SpannableString span = new SpannableString(text);
        if (text.length() > 0) {
            int size = App.getContext().getResources().getDimensionPixelSize(dimenRes);
            span.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
