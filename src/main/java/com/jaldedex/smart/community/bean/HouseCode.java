package com.jaldedex.smart.community.bean;

/**
 * A house QR code; Gson reads it from the code text and writes it back as the QR payload.
 * expireTime is epoch ms.
 */
public class HouseCode {

    private String areaId;
    private String communityId;
    private String areaName;
    private long expireTime;
    private String token;

    public String getAreaId() {
        return areaId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getAreaName() {
        return areaName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getToken() {
        return token;
    }
}
