package com.jaldedex.smart.community.bean;

import org.linphone.core.TransportType;

/**
 * The SIP account last logged in, kept in Hawk "SipLoginInfoBean" so it can be registered again
 * when a call push arrives. domain is "host:port".
 */
public class SipAccountSaveBean {
    private String username;
    private String password;
    private String domain;
    private TransportType transportType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    public void setTransportType(TransportType transportType) {
        this.transportType = transportType;
    }
}
