/*
 * Holds one entry's display and routing data, set through the full constructor or the setters and
 * returned unchanged by the getters. That data is an image resource id, a styled title and
 * description, a target description and type, and a view type.
 */
package com.quateno.bean.clean;

import android.text.SpannableStringBuilder;

public class FunctionModuleBean {

    //图片图标资源
    private int imgId;
    //标题
    private SpannableStringBuilder title;
    //描述
    private SpannableStringBuilder desc;
    //跳转描述
    private String routerDesc;
    //跳转到的界面标识
    private int routerType;
    //改view的类型
    private int viewType;

    /**
     * Leaves the ints at 0 and the text fields null until setters run.
     */
    public FunctionModuleBean() {
    }

    /**
     * Stores the SpannableStringBuilder references themselves, so later edits the caller makes to
     * those builders show through getTitle and getDesc.
     */
    public FunctionModuleBean(int imgId, SpannableStringBuilder title, SpannableStringBuilder desc, String routerDesc, int routerType, int viewType) {
        this.imgId = imgId;
        this.title = title;
        this.desc = desc;
        this.routerDesc = routerDesc;
        this.routerType = routerType;
        this.viewType = viewType;
    }

    public SpannableStringBuilder getDesc() {
        return desc;
    }

    public int getImgId() {
        return imgId;
    }

    public String getRouterDesc() {
        return routerDesc;
    }

    public int getRouterType() {
        return routerType;
    }

    public SpannableStringBuilder getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setDesc(SpannableStringBuilder desc) {
        this.desc = desc;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setRouterDesc(String routerDesc) {
        this.routerDesc = routerDesc;
    }

    public void setRouterType(int routerType) {
        this.routerType = routerType;
    }

    public void setTitle(SpannableStringBuilder title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
