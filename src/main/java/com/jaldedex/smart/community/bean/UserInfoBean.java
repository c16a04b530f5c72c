/*
 * Holds the signed-in user's profile. Nothing in the class assigns the fields, so they are filled
 * only by deserialisation; nickname is stored but has no getter.
 */
package com.jaldedex.smart.community.bean;

/**
 * My profile (GET profile/information; Hawk "USER_INFO").
 */
public class UserInfoBean {

    private String id;
    private String account;
    private String nickname;
    private String phoneNumber;
    private String areaCode;
    private String email;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getEmail() {
        return email;
    }
}
