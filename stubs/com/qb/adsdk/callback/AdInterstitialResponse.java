// Stand-in for the QB ad SDK (com.qb.adsdk.callback): the SDK here never fills, so no response exists.
package com.qb.adsdk.callback;

import android.app.Activity;

public interface AdInterstitialResponse extends AdResponse {
    void show(Activity activity, AdInterstitialInteractionListener listener);

    interface AdInterstitialInteractionListener {
        void onAdShow();

        void onAdShowError(int code, String message);

        void onAdClick();

        void onAdDismiss();
    }
}
