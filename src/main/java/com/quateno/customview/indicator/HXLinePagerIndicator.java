package com.quateno.customview.indicator;

import android.content.Context;

/**
 * Line indicator of the home tab strips.
 */
public class HXLinePagerIndicator extends LinePagerIndicatorEx {

    public HXLinePagerIndicator(Context context) {
        super(context);
    }
}
