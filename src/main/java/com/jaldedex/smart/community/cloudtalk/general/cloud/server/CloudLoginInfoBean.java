package com.jaldedex.smart.community.cloudtalk.general.cloud.server;

/**
 * The cloud talk login of the current community, kept in Hawk under "CloudLoginInfoBean".
 * account is the app user's phone or e-mail, userId the cloud user name and userToken the cloud
 * password that logs it in.
 */
public class CloudLoginInfoBean {
    private String account;
    private String userId;
    private String userToken;

    public CloudLoginInfoBean(String account, String userId, String userToken) {
        this.account = account;
        this.userId = userId;
        this.userToken = userToken;
    }

    public String getAccount() {
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }
}
