package com.jaldedex.smart.community.common;

/**
 * 注释：事件--常量
 */
public class EventConstant {
    // 家居事件
    public final static int HOME_DEVICE_EVENT = 10000;
}
