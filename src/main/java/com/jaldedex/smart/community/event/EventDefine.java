/*
 * Five event names, each value the lowercase form of its constant's name, so every name is matched
 * as a plain string wherever it is compared.
 */
package com.jaldedex.smart.community.event;

public class EventDefine {
    public static final String CHANGE_DEVICE_INFO = "change_device_info";
    public static final String CHANGE_USER_INFO = "change_user_info";
    public static final String CHANGE_DEVICE_SUCCESS = "change_device_success";
    public static final String GEOFENCE_MESSAGE = "geofence_message";
    public static final String DEVICE_MESSAGE = "device_message";
}
