/*
 * User profile with device id, name, avatar, VIP membership, ad count and device group.
 */
package com.quateno.bean;

public class UserBean {
    public String deviceId;
    public String name;
    public String avatarUrl;
    public MemberVipBean memberVip;
    public int todayAdShowTimes;
    public int deviceGroup;
}
