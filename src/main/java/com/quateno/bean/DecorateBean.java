/*
 * Holds a decoration setting: a source URL, whether it is dynamic, and an enabled flag and an
 * alpha value for each of the wechat and qq targets. It implements Serializable, and every field
 * is a primitive or a String.
 */
package com.quateno.bean;

import java.io.Serializable;

public class DecorateBean implements Serializable {

    public String sourceUrl;
    public boolean isDynamic;

    public boolean wechatChecked;
    public boolean qqChecked;

    public float wechatAlpha;
    public float qqAlpha;

    public DecorateBean() {
    }

    public DecorateBean(String sourceUrl, boolean isDynamic, boolean wechatChecked, boolean qqChecked, float wechatAlpha, float qqAlpha) {
        this.sourceUrl = sourceUrl;
        this.isDynamic = isDynamic;
        this.wechatChecked = wechatChecked;
        this.qqChecked = qqChecked;
        this.wechatAlpha = wechatAlpha;
        this.qqAlpha = qqAlpha;
    }
}
