/*
 * Request body for creating a prepay order: the payment way, the product item id, a count and a
 * price. payWay starts as "wepay" and only changes through setPayWay.
 */
package com.quateno.bean.pay.hm;

public class HM_PrePay {

    /**
     * The initializer runs at construction, so a new instance already carries this value. Callers
     * only need setPayWay for a different way.
     */
    private String payWay="wepay";

    private String productItemId;

    private int count;

    /**
     * Price and count are stored independently. Nothing here multiplies them or checks that either
     * is positive, so a count of 0 is sent as is.
     */
    private double price;

    public int getCount() {
        return count;
    }

    public String getPayWay() {
        return payWay;
    }

    public double getPrice() {
        return price;
    }

    public String getProductItemId() {
        return productItemId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductItemId(String productItemId) {
        this.productItemId = productItemId;
    }
}
