/*
 * Product with ids, names, tags and type codes; prices use BigDecimal, so decimal amounts are held
 * exactly.
 */
package com.quateno.bean;

import java.math.BigDecimal;
import java.util.List;

public class ProductBean {

    public int id;
    public String name;
    public String subName;
    public int memberProductId;
    public int memberExpireType;

    public List<String> tags;
    public BigDecimal originalPrice;

    public BigDecimal sellPrice;

    public int memberProductType;
}
