/*
 * Carries the data needed to register one SIP account, filled through setters rather than a
 * constructor.
 */
package com.jaldedex.smart.community.business.linphone.bean;

import com.jaldedex.smart.community.bean.SipTransport;

/**
 * One SIP intercom account from the server: user name, password, server host and the transport
 * chosen for it.
 */
public class SipNumberBean {
    private String username;
    private String password;
    private String serverUrl;
    /**
     * Null until setSipTransport is called; toString then prints "null".
     */
    private SipTransport sipTransport;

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

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SipTransport getSipTransport() {
        return sipTransport;
    }

    public void setSipTransport(SipTransport sipTransport) {
        this.sipTransport = sipTransport;
    }

    @Override
    public String toString() {
        // The text holds username, serverUrl and the transport's own toString; password is not
        // included.
        return "SipNumberBean{" +
                "username='" + username + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", sipTransport=" + sipTransport +
                '}';
    }
}
