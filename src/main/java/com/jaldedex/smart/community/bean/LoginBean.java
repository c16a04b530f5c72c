package com.jaldedex.smart.community.bean;

/**
 * Result of a login (Hawk "loginbean"): the user id and the user's model.
 */
public class LoginBean {

    private String userId;
    private UserModel userModel;

    public String getUserId() {
        return userId;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    /**
     * The account as the server keeps it. gender is "MALE", "FEMALE" or "UNKNOWN"; avatar is
     * relative to Http.img_url; isNeedDestroy is true while a disable request is pending since
     * gmtDestroyRequest (epoch ms).
     */
    public static class UserModel {
        private String account;
        private String nickname;
        private String avatar;
        private String gender;
        private String phoneNumber;
        private String areaCode;
        private String email;
        private boolean isUsernameFroze;
        private boolean isNeedDestroy;
        private long gmtDestroyRequest;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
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

        public boolean getIsUsernameFroze() {
            return isUsernameFroze;
        }

        public void setIsUsernameFroze(boolean isUsernameFroze) {
            this.isUsernameFroze = isUsernameFroze;
        }

        public boolean getIsNeedDestroy() {
            return isNeedDestroy;
        }

        public long getGmtDestroyRequest() {
            return gmtDestroyRequest;
        }
    }
}
