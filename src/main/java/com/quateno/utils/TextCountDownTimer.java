/*
 * Drives a countdown in a TextView. While ticking, the view is unclickable and shows the remaining
 * seconds in red; when done, it resets its text and becomes clickable again.
 */
package com.quateno.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextCountDownTimer extends CountDownTimer {

    private TextView textView;

    public TextCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors, so 59,900 ms shows 59s.
        textView.setText(millisUntilFinished / 1000 + "s");
        SpannableString ss = new SpannableString(textView.getText().toString());
        // The span covers the first two characters: both digits, or the digit and "s" once a
        // single digit remains.
        ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }
}
