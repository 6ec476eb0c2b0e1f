/*
 * Alipay payment channel whose availability checks both return true unconditionally, so a caller
 * choosing among channels never takes a not-installed or unsupported path for it.
 */
package com.quateno.payold.alipay;

import android.app.Activity;

import com.quateno.payold.PayChannel;
import com.quateno.payold.PayResultListener;

public class AlipayPayer extends PayChannel {
    /**
     * Package-visible holder for the listener handed to setPayResultListener; it is replaced on
     * each call and may be null until then.
     */
    PayResultListener payResultListener;

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public boolean isApiSupported() {
        return true;
    }

    @Override
    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    @Override
    public void pay(final Activity mContext, final String prepareOrderContent, final String payId, String orderId) {
    }
}
