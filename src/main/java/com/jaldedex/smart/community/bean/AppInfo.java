/*
 * Carries the app version, the OS type and version, and the device model, each set through its own
 * setter. There are no getters, and no setter checks its value for null or format.
 */
package com.jaldedex.smart.community.bean;

/**
 * This app and device, sent as the App-Info request header.
 */
public class AppInfo {

    private String appVersion;
    private String osType;
    private String osVersion;
    private String deviceModel;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
