/*
 * Holds the list of products in the home configuration.
 */
package com.quateno.bean;

import java.util.List;

public class HomeConfigBean {
    public List<ProductBean> products;
}
