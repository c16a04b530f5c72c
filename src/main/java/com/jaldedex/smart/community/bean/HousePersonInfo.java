package com.jaldedex.smart.community.bean;

/**
 * My person record in a community. sex 0 female, 1 male; inhabitantTypeId 1 host, 2 family,
 * 3 tenant; facePath is relative to Http.img_url.
 */
public class HousePersonInfo {

    private String name;
    private int sex;
    private String idCard;
    private String phone;
    private String email;
    private int inhabitantTypeId;
    private String facePath;

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public int getInhabitantTypeId() {
        return inhabitantTypeId;
    }

    public String getFacePath() {
        return facePath;
    }
}
