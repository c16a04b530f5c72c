/*
 * Holds an account identity, its linphone RegistrationState and a free-form info string, all set
 * through plain setters with no checks; all three start null.
 */
package com.jaldedex.smart.community.bean;

import org.linphone.core.RegistrationState;

public class AccountInfoBean {
    private String identity;
    private RegistrationState registrationState;
    private String info;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }



    public RegistrationState getRegistrationState() {
        return registrationState;
    }

    public void setRegistrationState(RegistrationState registrationState) {
        this.registrationState = registrationState;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Strings are quoted and the state prints through its own toString; unset fields show as null.
     */
    @Override
    public String toString() {
        return "AccountInfoBean{" +
                "identity='" + identity + '\'' +
                ", registrationState=" + registrationState +
                ", info='" + info + '\'' +
                '}';
    }
}
