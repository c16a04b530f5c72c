/*
 * Holds the command strings for device interaction calls; the call screen sends
 * MONITOR_TO_SWITCH_VIDEO through LinphoneTalkBack.interactToDevice.
 */
package com.jaldedex.smart.community.business.linphone.constant;

public class SipConstants {

    public static final String UNLOCK_DEVICE = "unlockDevice";
    public static final String RETURN_UNLOCK_RESULT = "returnUnlockResult";
    public static final String MONITOR_TO_SWITCH_VIDEO = "monitorToSwitchVideo";
    public static final String QUERY_DEVICE_INFO = "queryDeviceInfo";
    public static final String QUERY_USER_INFO = "queryUserInfo";
}
