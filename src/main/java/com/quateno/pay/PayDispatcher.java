/*
 * Picks the payment processor for a type constant and starts the payment. An unknown type does
 * nothing. Each call makes a new processor and does not call release.
 */
package com.quateno.pay;

import android.app.Activity;

public class PayDispatcher {
    public static final int TYPE_ALIPAY = 0x1001;
    public static final int TYPE_WEIXIN = 0x1002;

    public static void startPay(Activity activity, String prepareOrder, int type, int source) {
        if (type == TYPE_ALIPAY) {
           new AlipayPayment(activity, source).pay(prepareOrder);
        } else if (type == TYPE_WEIXIN) {
            new WechatPayment(activity, source).pay(prepareOrder);
        }
    }
}
