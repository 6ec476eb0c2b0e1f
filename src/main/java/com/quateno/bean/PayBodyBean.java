/*
 * Payment request fields; pke is bound to the JSON key package, which is a reserved Java word.
 */
package com.quateno.bean;

import com.google.gson.annotations.SerializedName;

public class PayBodyBean {
    @SerializedName(value = "package")
    public String pke;
    public String appid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String partnerid;
}
