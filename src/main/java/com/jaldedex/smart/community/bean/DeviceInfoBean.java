package com.jaldedex.smart.community.bean;

/**
 * The device behind a caller id (POST /communities/app/license/getInfoV2, read from the raw body):
 * {result:{deviceName, deviceTypeName, communityName, communityId, deviceId}}.
 */
public class DeviceInfoBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String deviceName;
        private String deviceTypeName;
        private String communityName;
        private String communityId;
        private String deviceId;

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
