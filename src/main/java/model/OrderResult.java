package model;

/**
 * Result of POST order/placeOrder.
 */
public class OrderResult {
    /** WeChat pay JSON or the Alipay order string. */
    public String payBody;
}
