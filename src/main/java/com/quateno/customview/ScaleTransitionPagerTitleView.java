/*
 * Pager title that scales its text between minScale and full size as its page is entered or left,
 * on top of the parent's color fade. It can also switch to a bold typeface while selected.
 */
package com.quateno.customview;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView{
    private float                   minScale                = 0.75f;
    private boolean                 boldTextWhenSelected    = false;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight); // 实现颜色渐变
        if (boldTextWhenSelected) {
            // The typeface change is posted to the view's message queue, so it runs after this
            // callback returns.
            post(() -> applyBoldTypeface());
        }
        // Scale grows linearly from minScale at enterPercent 0 to 1 at enterPercent 1; with the
        // default 0.75 and half entered it is 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight); // 实现颜色渐变
        if (boldTextWhenSelected) {
            post(() -> applyDefaultTypeface());
        }
        // Mirrors onEnter: 1 at leavePercent 0, shrinking to minScale at leavePercent 1.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    private void applyBoldTypeface() {
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void applyDefaultTypeface() {
        setTypeface(Typeface.DEFAULT);
    }

    public float getMinScale() {
        return minScale;
    }

    public boolean isBoldTextWhenSelected() {
        return boldTextWhenSelected;
    }

    /**
     * 选中时将文本加粗
     */
    public void setBoldTextWhenSelected(boolean boldTextWhenSelected) {
        this.boldTextWhenSelected = boldTextWhenSelected;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
