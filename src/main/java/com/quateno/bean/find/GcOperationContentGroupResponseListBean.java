/*
 * Describes one content group inside an operation, filled by Gson. It carries display data (name,
 * image url, sort), a validity window kept as start and end date strings, a jump target made of
 * navigate plus an untyped parameter, and the nested content elements read from the JSON key
 * "items". It extends ItemEntity, so an instance can be passed wherever an ItemEntity is expected.
 * The "c_NN" constants are code values for comparing with getCode().
 */
package com.quateno.bean.find;

import com.quateno.ttldx.base.ItemEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GcOperationContentGroupResponseListBean extends ItemEntity {

    /**
     * These constants are not read in this class, and their order (16, 17, 15) carries no meaning.
     */
    public static final  String C_16 ="c_16";
    public static final  String C_17 ="c_17";
    public static final  String C_15 ="c_15";

    public static final  String C_100 ="c_100";


    private String appId;
    private Object description;
    private String id;
    private String name;
    /**
     * sort stays 0 when the JSON omits it. Nothing here sorts the groups, so any ordering by this
     * value happens in calling code.
     */
    private int sort;
    /**
     * 图片地址
     **/
    private String imageUrl;
    /**
     * 活动结束时间
     **/
    private String effectiveEndDate;
    /**
     * 跳转参数
     **/
    private Object parameter;
    /**
     * This value is what callers compare against the C_ constants. It is stored exactly as
     * received, with no case folding or trimming.
     */
    private String code;
    /**
     * 跳转地址
     **/
    private String navigate;
    /**
     * 位置编码
     **/
    private String positionCode;
    /**
     * 活动开始时间
     **/
    private String effectiveStartDate;

    /**
     * The JSON key "items" fills this field. It is null rather than empty when the key is missing,
     * so iterate only after a null check.
     */
    @SerializedName("items")
    private List<ContentElementResponseListBean> contentElementResponseList;

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public List<ContentElementResponseListBean> getContentElementResponseList() {
        return contentElementResponseList;
    }

    public Object getDescription() {
        return description;
    }

    /**
     * Start and end dates are raw strings. Nothing here parses them or checks that start comes
     * before end, so any time-window test depends on the server's format.
     */
    public String getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public String getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getNavigate() {
        return navigate;
    }

    /**
     * Like description, this is filled with whatever JSON type the server sends, often a map for
     * object values. Callers decide how to read it based on navigate.
     */
    public Object getParameter() {
        return parameter;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public int getSort() {
        return sort;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContentElementResponseList(List<ContentElementResponseListBean> contentElementResponseList) {
        this.contentElementResponseList = contentElementResponseList;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setEffectiveEndDate(String effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    public void setEffectiveStartDate(String effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }

    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
