/*
 * Holds one app-version string, set through its only setter.
 */
package com.quateno.bean;

public class HM_Version {
    private String appVersion;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
