/*
 * Contract for one payment channel: availability checks, starting a payment, and a listener for
 * results.
 */
package com.quateno.payold;

import android.app.Activity;

public abstract class PayChannel {
    public abstract boolean isInstalled();

    public abstract boolean isApiSupported();

    public abstract void pay(Activity paymentContext, String prepareOrderInfo, String payId,
                             String orderId);

    public abstract void setPayResultListener(PayResultListener listener);
}
