/*
 * Holds the login result as Gson maps it: the session token, the user id (JSON key "userId"), the
 * login type, membership and first-login flags, the registration time, and the WeChat avatar and
 * nickname. WX and DEVICE are values to compare with loginType. All members are plain getters and
 * setters. The boolean flags read false when the JSON omits them.
 */
package com.quateno.bean.my;

import com.google.gson.annotations.SerializedName;

/**
 * 登陆
 */
public class BN_Person {

    /**
     * Neither constant is read inside this class; callers compare them with getLoginType().
     */
    public static final String WX="wx";

    public static final String DEVICE="device";

    /**
     * 注册时间
     **/
    private String createTime;
    /**
     * 登录类型
     **/
    private String loginType;
    /**
     * 是否为会员
     **/
    private boolean memberEffective;
    /**
     * 是否为首次登录
     **/
    private boolean register;
    /**
     * token
     **/
    private String token;
    /**
     * The server sends the id as "userId", while Java code reaches it as uid. Serializing this
     * object back with Gson writes "userId" again.
     */
    @SerializedName("userId")
    private String uid;
    /**
     * 微信头像
     **/
    private String wxHeadImage;
    /**
     * 微信昵称
     **/
    private String wxNickName;

    public String getCreateTime() {
        return createTime;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * The token is returned exactly as stored. Nothing here tracks expiry or refresh, so a stale
     * token stays until setToken replaces it.
     */
    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getWxHeadImage() {
        return wxHeadImage;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public boolean isMemberEffective() {
        return memberEffective;
    }

    /**
     * register is true when the server marks this login as the first one for the account; it
     * defaults to false.
     */
    public boolean isRegister() {
        return register;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMemberEffective(boolean memberEffective) {
        this.memberEffective = memberEffective;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWxHeadImage(String wxHeadImage) {
        this.wxHeadImage = wxHeadImage;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }
}
