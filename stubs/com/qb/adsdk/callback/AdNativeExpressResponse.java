// Stand-in for the QB ad SDK (com.qb.adsdk.callback): the SDK here never fills, so no response exists.
package com.qb.adsdk.callback;

import android.view.ViewGroup;

public interface AdNativeExpressResponse extends AdResponse {
    void show(ViewGroup container, AdNativeExpressInteractionListener listener);

    interface AdNativeExpressInteractionListener {
        void onAdShow();

        void onAdShowError(int code, String message);

        void onAdClick();

        void onAdDismiss(AdNativeExpressResponse ad);
    }
}
