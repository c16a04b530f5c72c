package com.jaldedex.smart.community.business.linphone.bean;

import com.google.gson.Gson;

/**
 * A JSON command for the door device, sent as a SIP INFO body. Unset msg fields are left out, so
 * unlockDevice goes out as {"id":1,"cmd":"unlockDevice","type":0,"msg":{}}.
 */
public class InfoBean {
    private int id;
    private String cmd;
    private int type;
    private MsgBean msg;

    public void setId(int id) {
        this.id = id;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public static class MsgBean {
        private String userId;
        private String appAccount;

        public MsgBean() {
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAppAccount(String appAccount) {
            this.appAccount = appAccount;
        }
    }
}
