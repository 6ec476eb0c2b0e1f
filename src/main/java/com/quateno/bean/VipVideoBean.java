/*
 * Wraps a single int status field whose default value is 0.
 */
package com.quateno.bean;

public class VipVideoBean {
    public int status;
}
