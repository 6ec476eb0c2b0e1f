package com.quateno.bean.pay.hm;

/**
 * WeChat user info (body of POST login/v2/loginByWx).
 */
public class HM_WxInfo {
    public String openid;
    public String nickname;
    public String headimgurl;
}
