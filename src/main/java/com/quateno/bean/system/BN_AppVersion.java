/*
 * Holds the app version check response and extends BN_BaseObj. It carries the latest version
 * string, the package download url and size, an update description, a download title, and flags
 * for whether updating is enabled and whether it is forced. Several fields take their values from
 * differently named JSON keys through SerializedName.
 */
package com.quateno.bean.system;

import com.common.android.library_common.http.bean.BN_BaseObj;

import com.google.gson.annotations.SerializedName;

/**
 * 获取版本
 */
public class BN_AppVersion extends BN_BaseObj {

    /**
     * 下载标题
     **/
    private String appDownloadTittle;
    /**
     * downloadUrl is read from the JSON key "androidPackageUrl".
     */
    @SerializedName("androidPackageUrl")
    private String downloadUrl;
    /**
     * 是否开启更新
     **/
    private boolean isEnabled;
    /**
     * 是否强制升级
     **/
    private boolean isForcedUpgrade;
    /**
     * 版本更新描述
     **/
    @SerializedName("description")
    private String remark;
    /**
     * 最新安装包大小
     **/
    @SerializedName("androidSize")
    private String size;
    /**
     * 最新版本号
     **/
    @SerializedName("version")
    private String version;

    public String getAppDownloadTittle() {
        return appDownloadTittle;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The size comes from "androidSize" and stays a string. Nothing converts it to a number.
     */
    public String getSize() {
        return size;
    }

    /**
     * The version is kept as received. Nothing here compares it with the installed version, so
     * calling code decides whether an update exists.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Gson maps by field name, so these flags are read from JSON keys "isEnabled" and
     * "isForcedUpgrade". The accessors drop the "is" prefix only in the method names.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isForcedUpgrade() {
        return isForcedUpgrade;
    }

    public void setAppDownloadTittle(String appDownloadTittle) {
        this.appDownloadTittle = appDownloadTittle;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * The setter is named without the prefix but writes the is-prefixed field, so it pairs with
     * isEnabled().
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setForcedUpgrade(boolean forcedUpgrade) {
        isForcedUpgrade = forcedUpgrade;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
