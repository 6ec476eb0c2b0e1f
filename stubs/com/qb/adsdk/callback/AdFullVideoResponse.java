// Stand-in for the QB ad SDK (com.qb.adsdk.callback): the SDK here never fills, so no response exists.
package com.qb.adsdk.callback;

import android.app.Activity;

public interface AdFullVideoResponse extends AdResponse {
    void show(Activity activity, AdFullVideoInteractionListener listener);

    interface AdFullVideoInteractionListener {
        void onAdShow();

        void onAdShowError(int code, String message);

        void onAdClick();

        void onAdDismiss();

        void onVideoComplete();

        void onSkip();
    }
}
