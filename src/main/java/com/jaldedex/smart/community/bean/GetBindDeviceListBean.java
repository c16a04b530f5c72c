package com.jaldedex.smart.community.bean;

/**
 * A device bound to the current community (only counted).
 */
public class GetBindDeviceListBean {

    private String deviceId;
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
