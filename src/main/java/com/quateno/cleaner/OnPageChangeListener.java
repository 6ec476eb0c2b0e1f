package com.quateno.cleaner;

public interface OnPageChangeListener {
    void onPageSelected(int position, boolean isBottom);

    void onPageReleased(boolean isNext, int position);

    void onPageAttached();
}
