/*
 * Stores login input as independent fields: an account and its password, an area code, phone and
 * phone password, a second area code with phone and email values, plus two int selectors and a
 * flag. Nothing here links the fields to each other or validates them; each setter only overwrites
 * its own field.
 */
package com.jaldedex.smart.community.bean;

public class LoginInfoSaveBean {
    private String account;

    private String accountPassWord;

    private String areaCode;

    private String phone;

    private String phonePassWord;

    /**
     * loginType and type are separate ints, both 0 until set; neither setter touches the other.
     */
    private int loginType;
    /**
     * The accessors are isPhonePassWordLogin and setPhonePassWordLogin, so getter-based
     * serializers see a property named phonePassWordLogin while field-based ones such as Gson use
     * isPhonePassWordLogin.
     */
    private boolean isPhonePassWordLogin = false;

    private int type;

    /**
     * areaCode1 is separate from areaCode; setting one leaves the other unchanged.
     */
    private String areaCode1;
    private String phoneByCode;
    private String emailByCode;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountPassWord() {
        return accountPassWord;
    }

    public void setAccountPassWord(String accountPassWord) {
        this.accountPassWord = accountPassWord;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhonePassWord() {
        return phonePassWord;
    }

    public void setPhonePassWord(String phonePassWord) {
        this.phonePassWord = phonePassWord;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isPhonePassWordLogin() {
        return isPhonePassWordLogin;
    }

    public void setPhonePassWordLogin(boolean phonePassWordLogin) {
        isPhonePassWordLogin = phonePassWordLogin;
    }

    public String getAreaCode1() {
        return areaCode1;
    }

    public void setAreaCode1(String areaCode1) {
        this.areaCode1 = areaCode1;
    }

    public String getPhoneByCode() {
        return phoneByCode;
    }

    public void setPhoneByCode(String phoneByCode) {
        this.phoneByCode = phoneByCode;
    }

    public String getEmailByCode() {
        return emailByCode;
    }

    public void setEmailByCode(String emailByCode) {
        this.emailByCode = emailByCode;
    }
}
