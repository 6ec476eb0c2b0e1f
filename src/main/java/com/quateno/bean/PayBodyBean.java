package com.quateno.bean;

import u1.JsonKey;

/**
 * "package" is a Java keyword, so the field is named pke.
 */
public class PayBodyBean {
    @JsonKey(value = "package")
    public String pke;
    public String appid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String partnerid;
}
