package com.jaldedex.smart.community.bean;

/**
 * One way to reach the SIP server, from accountInfo2.transports: protocol ("tls", "udp", "tcp" or
 * "dtls"), port and priority (the highest wins). isDefault marks the one picked for the account.
 */
public class SipTransport {
    private String protocol;
    private int port;
    private int priority;
    private boolean isDefault;

    public String getProtocol() {
        return protocol;
    }

    public int getPort() {
        return port;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return "SipTransport{" +
                "protocol='" + protocol + '\'' +
                ", port=" + port +
                ", priority=" + priority +
                ", isDefault=" + isDefault +
                '}';
    }
}
