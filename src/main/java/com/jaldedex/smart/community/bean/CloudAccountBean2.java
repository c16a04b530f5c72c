package com.jaldedex.smart.community.bean;

import java.util.List;

/**
 * An intercom account of a community (getAccount, and accountInfo/accountInfo2 of getAccountV2;
 * Hawk "CLOUD_ACCOUNT"). type 0 is a cloud talk account (userName is its cloud user id, password
 * its token), type 1 a SIP account on server with its transports. rstpPushAddr is the RTSP
 * address of the community's multi-lens camera streams.
 */
public class CloudAccountBean2 {

    private int type;
    private String communityId;
    private String userName;
    private String password;
    private String server;
    private String rstpPushAddr;
    private List<SipTransport> transports;

    public int getType() {
        return type;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServer() {
        return server;
    }

    public String getRstpPushAddr() {
        return rstpPushAddr;
    }

    public List<SipTransport> getTransports() {
        return transports;
    }
}
