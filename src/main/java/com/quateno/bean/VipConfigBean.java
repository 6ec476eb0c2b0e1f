/*
 * Lists VIP products along with an int named showNumberAdGiveVip.
 */
package com.quateno.bean;

import java.util.List;

public class VipConfigBean {
    public List<ProductBean> products;
    public int showNumberAdGiveVip;
}
