/*
 * Read-only product record: it has getters and no setters or constructor arguments.
 */
package com.quateno.bean.pay;

/**
 * A product of GET product/listProduct.
 */
public class BN_BuyItem {
    private String id;
    private String name;
    private double price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
