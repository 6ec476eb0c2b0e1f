/*
 * Holds one operation record as Gson builds it from a response: an id, name, code, an untyped
 * description and an app id, plus the nested content groups read from the JSON key "groups". The
 * "p_NN" string constants are code values that callers can compare with getCode(). Every accessor
 * is a plain getter or setter with no checks, so any field is null when the JSON omits it,
 * including the group list.
 */
package com.quateno.bean.find;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BN_Operate {

    /**
     * None of these constants is read inside this class, and their declaration order has no
     * meaning; any matching against the code field happens in calling code.
     */
    public static final String CODE_02 = "p_02";
    public static final String CODE_03 = "p_03";
    public static final String CODE_01 = "p_01";
    public static final String CODE_04 = "p_04";

    public static final String CODE_05 = "p_05";
    public static final String CODE_06 = "p_06";


    public static final String CODE_07 = "p_07";

    public static final String CODE_08 = "p_08";

    public static final String CODE_100 = "p_100";

    public static final String CODE_101 = "p_101";
    public static final String CODE_102 = "p_102";



    /**
     * 活动ID
     **/
    private String id;

    /**
     * 活动名
     **/
    private String name;

    /**
     * 活动编码
     **/
    private String code;

    /**
     * 活动描述
     **/
    private Object description;


    private String appId;


    /**
     * The JSON key "groups" fills this longer-named field, so the field can be renamed freely, but
     * changing the annotation value stops the groups from being parsed.
     */
    @SerializedName("groups")
    private List<GcOperationContentGroupResponseListBean> gcOperationContentGroupResponseList;

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    /**
     * Because the field is typed Object, Gson fills it with whatever the JSON holds: a String, a
     * Double, a Boolean, a list or a map. Callers must check the runtime type before casting.
     */
    public Object getDescription() {
        return description;
    }

    public List<GcOperationContentGroupResponseListBean> getGcOperationContentGroupResponseList() {
        return gcOperationContentGroupResponseList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setGcOperationContentGroupResponseList(List<GcOperationContentGroupResponseListBean> gcOperationContentGroupResponseList) {
        this.gcOperationContentGroupResponseList = gcOperationContentGroupResponseList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
