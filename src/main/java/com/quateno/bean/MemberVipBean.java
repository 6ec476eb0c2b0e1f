/*
 * Holds VIP membership type codes, an expired flag and three time strings.
 */
package com.quateno.bean;

public class MemberVipBean {
    public int memberExpireType;
    public int memberProductType;
    public boolean expired;
    public String startedTime;
    public String expiredTime;
    public String updatedTime;


}
