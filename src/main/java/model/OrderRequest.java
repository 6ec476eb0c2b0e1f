package model;

/**
 * Body of POST order/placeOrder.
 */
public class OrderRequest {
    public String productId;
    /** "wepay" or "alipay". */
    public String payWay;
}
