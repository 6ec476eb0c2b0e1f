package com.quateno.listener;

/**
 * Callbacks may repeat; onShow can arrive without a preceding onHide.
 */
public interface ScrollVisibilityListener {

    void onHide();

    void onShow();
}
