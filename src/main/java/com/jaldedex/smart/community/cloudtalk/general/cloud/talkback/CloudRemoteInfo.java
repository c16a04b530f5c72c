/*
 * Holds the destination address, user id and device id of a remote party, as public fields that
 * the getters and setters also expose.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.talkback;

public class CloudRemoteInfo {
    public String destAddr;
    public String userId;
    public String deviceId;

    /**
     * Leaves all three fields null.
     */
    public CloudRemoteInfo() {

    }

    public CloudRemoteInfo(String destAddr, String userId, String deviceId) {
        this.destAddr = destAddr;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    /**
     * Leaves deviceId null until setDeviceId fills it.
     */
    public CloudRemoteInfo(String destAddr, String userId) {
        this.destAddr = destAddr;
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
