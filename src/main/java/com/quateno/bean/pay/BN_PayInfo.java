package com.quateno.bean.pay;

/**
 * Result of POST order/prePayOrder: the order number and the payment channel's data (any JSON).
 */
public class BN_PayInfo {
    private String orderNo;
    private Object payData;

    public String getOrderNo() {
        return orderNo;
    }

    public Object getPayData() {
        return payData;
    }
}
