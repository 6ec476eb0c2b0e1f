/*
 * Holds an order's state from the server: the product, the paid price and a status code. Callers
 * compare the status code with the three STATUS_ constants, 1, 2 and 3.
 */
package com.quateno.bean.pay;

import java.math.BigDecimal;

/**
 * 是否已经购买成功
 */

public class BN_OrderStatus {

    /**
     * 1 已购买 2 已预付款 3 已取消
     */
    public static final int STATUS_HAD_BUY = 1;
    public static final int STATUS_HAD_PAY = 2;
    public static final int STATUS_CANCEL = 3;


    private int orderProduct;

    /**
     * BigDecimal keeps the amount as an exact decimal. For example, 0.10 stays 0.10 rather than
     * becoming a rounded binary double.
     */
    private BigDecimal payPrice;

    /**
     * status is 0 when the JSON omits it, and 0 matches none of the STATUS_ constants, so callers
     * treat it as an unknown state.
     */
    private int status;

    public int getOrderProduct() {
        return orderProduct;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setOrderProduct(int orderProduct) {
        this.orderProduct = orderProduct;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
