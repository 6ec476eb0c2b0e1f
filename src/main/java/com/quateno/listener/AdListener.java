/*
 * Callbacks for an ad being shown, clicked and dismissed.
 */
package com.quateno.listener;

public interface AdListener {
    void onADShow();
    void onAdClick();
    void onAdDismiss();
}
