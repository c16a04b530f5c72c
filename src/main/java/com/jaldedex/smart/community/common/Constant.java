/*
 * Gathers the app's fixed keys and codes in one place: string keys whose exact spelling and case
 * must match wherever the same key is written and read, numeric status strings, 32-character
 * hexadecimal product identifiers, a UDP host and port, and int codes. Every field except
 * DEVICE_FIRM is static final and set from a literal, so Java copies its value into each class
 * that reads it, and a changed value only reaches classes compiled again afterwards.
 */
package com.jaldedex.smart.community.common;

public class Constant {
    public static final String MESSAGE_RECEIVED_ACTION = "MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    public static final String KEY_EXTRAS = "KEY_EXTRAS";

    public static final String GENERAL_URL = "general_url";

    public static final String APP_NAME = "cloudtalk";
    /**
     * Keys are case-sensitive, so TYPE ("type") and CALL_TYPE ("TYPE") are different keys, and
     * reading with one never finds a value stored under the other.
     */
    public static final String TYPE = "type";
    public static final String AreaList = "AreaList";
    public static final String CurrentCommunities = "CurrentCommunities";
    public static final String WEB_TYPE = "web_type";
    public static final String URL = "url";
    public static final String CODETYPE = "code_type";
    public static final String FUNCTION = "function";
    public static final String EMAIL = "email";
    public static final String VCODE = "v_code";
    public static final String AREACODE = "areaCode";
    public static final String PHONE = "phone";
    public static final String TOKEN = "token";
    public static final String DISABLETIME = "disableTime";
    public static final String CALL_ROOM_NUM = "CALL_ROOM_NUM";
    public static final String FORGOT_PWD_TOKEN = "FORGOT_PWD_TOKEN";

    public static final String BIND_DEVICE_BEAN = "bind_device_bean";

    public static final String IS_RETURN_CODE = "isReturnCode";
    public static final String LOGIN_SAVE_BEAN = "login_save_bean";
    public static final String RTSP_URL = "call_rtsp_url";

    public static final String REMEMBER_PASSWORD = "remember_the_password";

    public static final String SERVICE_TIME_OFFSET = "ServiceTimeOffset";

    public static final String IS_LOGIN_RECOVER = "is_login_recover";
    /**
     * Status codes are strings, so a match needs String equality with exactly these digits; a
     * number or a string with extra leading zeros would not equal them.
     */
    public static final String STATUS_CODE_3 = "1001000002";

    public static final String STATUS_CODE_1 = "1001002016";
    public static final String STATUS_CODE_4 = "3001";
    public static final String DEVICE_NAME = "DEST";
    public static final String KNX_DATE_BEAN_LIST = "knxDateBeanList";

    /**
     * The host is the IPv4 limited-broadcast address, so a datagram sent to it on SOCKET_UDP_PORT
     * goes to every host on the local network segment rather than to one peer.
     */
    public final static String SOCKET_HOST = "255.255.255.255";
    public static final int SOCKET_UDP_PORT = 12345;
    public static final String SCAN_CODE = "code";

    public static final String SP_LANGUAGE = "SP_LANGUAGE";
    public static final String SP_COUNTRY = "SP_COUNTRY";

    // IOT
    public static final String S_PRODUCT_ID_VS02 = "33b99c4e5c8f4c2cb2e8cd45f5b66a40";
    public static final String S_PRODUCT_ID_IS34 = "e245bb8ae2bc43c78972bcc037b0f341";
    public static final String S_PRODUCT_ID_GU02 = "5729a25f2e06490fbe65a4d81a6e64e2";
    public static final String S_PRODUCT_ID_OS18 = "e6918766886340efb8e0c2f366eed964";
    /**
     * S_PRODUCT_ID_013 holds the same string as S_HT_001, and S_PRODUCT_ID_014 the same as
     * S_HT_IA01, so a value comparison cannot tell either pair apart and a check against one name
     * also matches the other.
     */
    public static final String S_PRODUCT_ID_013 = "781c10abf0de48f5885112dc9902c030";
    public static final String S_PRODUCT_ID_014 = "fdba5d76abb94391bb8313342277e6b5";
    public static final String S_PRODUCT_ID_015 = "e1c73642c9ef4f34b3b95cdf8546bdba";
    public static final String S_PRODUCT_ID_016 = "36be646ca604461181406c9c6dcb942b";
    public static final String S_PRODUCT_ID_017 = "6b98068e9a9c49c0afef82bc71b09803";

    public static final String CALL_TYPE = "TYPE";
    public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public static final String REGISTERED_TOKEN = "REGISTERED_TOKEN";
    public static final String USER_INFO = "USER_INFO";
    public static final String BIND_FUNCTION = "bind_function";

    public static final String S_OEM801 = "68704e012f7a466ab09dd6b4313130fd";
    /**
     * Same value as S_PRODUCT_ID_014, so changing either one alone makes the two stop matching.
     */
    public static final String S_HT_IA01 = "fdba5d76abb94391bb8313342277e6b5";

    public static final String appId = "YOUR_APP_ID";
    public static final String tenantId = "YOUR_TENANT_ID";
    public static final String equipmentDataId = "equipmentDataId";
    public static final String deviceInfoList = "deviceInfoList";
    public static final String language = "language";

    // IOT
    public static final String S_HT_001 = "781c10abf0de48f5885112dc9902c030";
    public static final String S_HT_I701 = "eadf606bbfa34d06b03c889b63f3c4e3";
    public static final String S_HLS_I1080 = "4cdaefeed0dd46bdabb1f69a4e7c858f";
    public static final String S_HDS_I1000 = "f8bd9f41dd494e49bcdf1acddd81f47c";
    public static final String ABC123 = "YOUR_SECRET_KEY";
    public static final String S_HNS_I2070 = "45cc1c6385274d708e0061ddb8787a7e";
    public static final String S_HMS_I1100 = "5e52daa9225c47d89b4fca1fd61acd0b";

    /**
     * The only non-final field, holding one writable value for the whole process that starts at -1
     * until some code assigns it. It is neither volatile nor guarded by a lock, so a write on one
     * thread need not be seen at once on another. Unlike the constants, it is read at run time
     * rather than copied into callers.
     */
    public static int DEVICE_FIRM = -1;

    public static final String USER_SETTING = "USER_SETTING";
    public static final String LUNCHINTENT = "LUNCHINTENT";

    public static final int H5_CHOOSE_PICTURE = 11111;

    public static final int PERMISSION_SETTING_FOR_RESULT = 100;
    public static final String NOTICE_DETAIL_ID = "notice_detail_id";

    public static final String SIP_LOGIN_TYPE = "SIP_LOGIN_TYPE";

    /**
     * These values are the upper-case words themselves, so with case-sensitive comparison a
     * lowercase "male" would not equal MALE.
     */
    public static final String FEMALE = "FEMALE";
    public static final String MALE = "MALE";
    public static final String UNKNOWN = "UNKNOWN";

    /**
     * LOGIN_TOKEN and TOKEN ("token") are different keys, as are LOGINBEAN ("loginbean") and
     * LOGIN_SAVE_BEAN, so data saved under one is not found under the other.
     */
    public static final String LOGIN_TOKEN = "LOGIN_TOKEN";
    public static final String STOP_USER_TOKEN = "STOP_USER_TOKEN";
    public static final String LOGINBEAN = "loginbean";
    public static final String READ_LIST = "read_list";// 存储已读消息的集合
    public static final String KEY_TITLE = "title";

    public static final String COOKIE = "cookie";

    public static final String SIP_LOGIN_INFO = "SipLoginInfoBean";
    public static final String CLOUD_LOGIN_INFO = "CloudLoginInfoBean";

    public static final String ALREADY_SET_P = "already_set_p"; // 是否设置过布防密码
    public static final String CLOUD_ACCOUNT = "CLOUD_ACCOUNT";
    /**
     * The _V2 keys are separate strings from CLOUD_ACCOUNT, so a value stored under the older key
     * is not read back through the newer ones.
     */
    public static final String CLOUD_ACCOUNT_V2 = "CLOUD_ACCOUNT_V2";
    public static final String CLOUD_COMMUNITY_V2 = "CLOUD_COMMUNITY_V2";
    public static final String PICTURE_LIST = "picture_list";
    public static final String UPLOAD_IMG_PATH = "upload_img_path";
    public static final String ACTIVITY_DETAIL_ID = "activity_detail_id";
}
