/*
 * Wraps one push flag; the only constructor requires its initial value, and setPushOpen can change
 * it later.
 */
package com.jaldedex.smart.community.bean;

public class UserSettingBean {

    private boolean isPushOpen;

    public UserSettingBean(boolean isPushOpen){
        this.isPushOpen=isPushOpen;
    }

    public boolean isPushOpen() {
        return isPushOpen;
    }

    public void setPushOpen(boolean pushOpen) {
        isPushOpen = pushOpen;
    }
}
