/*
 * Wraps one payment channel chosen by PayType when constructed. Calls pass through to that
 * channel. If no channel matched, pay and setPayResultListener silently do nothing.
 */
package com.quateno.payold;

import android.app.Activity;

import com.quateno.payold.alipay.AlipayPayer;
import com.quateno.payold.weixin.WeixinPayer;

public class PayManager {

    PayChannel channel;
    Activity activity;
    PayType payType;

    public PayManager(Activity mContext, PayType payType) {
        activity = mContext;
        this.payType = payType;
        // A null payType matches neither branch, so channel stays null.
        if (payType == PayType.ALIPAY) {
            channel = new AlipayPayer();
        } else if (payType == PayType.WEIXIN) {
            channel = new WeixinPayer();
        }
    }

    //  只是处理跳转支付,支付结果
    public void pay(String orderInfo, String payId, String orderId) {
        if (null != channel) {
            channel.pay(activity, orderInfo, payId, orderId);
        }
    }

    /**
     * With no channel, the listener is dropped and will never be called.
     */
    public void setPayResultListener(PayResultListener payResultListener) {
        if (null != channel) {
            channel.setPayResultListener(payResultListener);
        }
    }
}
