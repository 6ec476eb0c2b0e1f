package model;

/**
 * Result of GET product/list: the products of the pay screen.
 */
public class ProductList {
    public java.util.List<PayProductItem> list;
}
