/*
 * Payment channel kinds; value() gives fixed codes 1 and 2, not ordinals.
 */
package com.quateno.payold;

public enum PayType {
    ALIPAY(1),
    WEIXIN(2);

    private int value;

    private PayType(int v) {
        value = v;
    }

    public int value() {
        return value;
    }
}
