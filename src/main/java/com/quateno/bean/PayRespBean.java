/*
 * Payment reply: whether payment is needed, an order number and the body.
 */
package com.quateno.bean;

public class PayRespBean {
    public boolean needPay;
    public String orderNo;
    public PayBodyBean payBody;
}
