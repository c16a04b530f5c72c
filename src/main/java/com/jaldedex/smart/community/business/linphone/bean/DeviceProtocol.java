package com.jaldedex.smart.community.business.linphone.bean;

/**
 * A JSON message from the door device in a SIP INFO body, e.g.
 * {"id":3,"cmd":"returnUnlockResult","type":0,"msg":{"result":1}} or
 * {"cmd":"queryDeviceInfo","msg":{"deviceId":"..."}}.
 */
public class DeviceProtocol {
    private int id;
    private String cmd;
    private int type;
    private MsgBean msg;

    public String getCmd() {
        return cmd;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        /**
         * 1 means the door was unlocked.
         */
        private int result;
        private String deviceId;

        public int getResult() {
            return result;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
