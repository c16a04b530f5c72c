package com.jaldedex.smart.community.bean;

/**
 * One of my houses (GET area list; Hawk "AreaList"). isLastLogin 1 marks the current one; flag is true
 * when I am its host.
 */
public class AreaBean {

    private String areaId;
    private String areaName;
    private String communityId;
    private String communityName;
    private int isLastLogin;
    private boolean flag;
    private int communityType;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getIsLastLogin() {
        return isLastLogin;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getCommunityType() {
        return communityType;
    }
}
