/*
 * Price option whose id, day, price, oldPrice and remind values are all strings.
 */
package com.quateno.bean;

public class PriceBean {

    public String id;
    public String day;
    public String price;
    public String oldPrice;
    public String remind;

}
