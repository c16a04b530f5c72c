/*
 * Defines int event IDs and overloads that wrap an ID, plus at most one argument, in an EventBean
 * and post it on EventBus's default instance. Each subscriber then gets it on the thread its
 * ThreadMode picks. The int argument goes into arg1, the String into arg2 and any other object
 * into arg4.
 */
package com.jaldedex.smart.community.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件管理类
 */
public class EventManage {
    // 事件通知定义
    public static final int EVENT_1 = 1; // 登录成功的时候用到

    public static final int EVENT_2 = 2; // 未绑定房间登录成功用到

    public static final int SHARE_KEY_CODE = 3; // 分享钥匙码

    public static final int SCAN_CODE = 4; // 扫描二维码

    public static final int PICK_IMG = 5; // 上传图片

    public static final int REVIEW_MEDIA = 6; // 预览视频/照片

    /**
     * IDs 7, 8 and 9 are declared out of numeric order. Every ID in this class differs from every
     * other, and a new ID must keep that so events stay distinguishable.
     */
    public static final int MONITOR = 9; // 一键布防/撤防

    public static final int IS_TOP_TAGE = 8; // 用于主页面点击状态栏回到顶部

    public static final int SAVE_READ_MESSAGE = 7; // 保存已读消息

    public static final int GO_TO_PAGE = 10; // 通用跳转Event

    public static final int TO_LOGIN = 11;

    public static final int UnbindHouseCallBack = 12;

    public static final int X5_INIT_FINISH = 101; //  X5 内核加载成功

    public static final int JPUSH_TO_CALL = 106; //  通过极光推送来电

    public static final int SELECT_PIC_OR_VIDEO = 13; //  选择照片或者视频数据

    public static final int UPLOAD_REPAIR_DATA = 14; //  上传维修数据

    public static final int OPEN_DOC = 15; //  查看维修记录图片

    // 云对讲通知
    public static final int SIP_MONITOR = 20;
    public static final int SIP_CALL_RECORD = 21;
    public static final int SIP_CALL_RECORD_DETAIL = 22;

    // ========= 发布事件 =========

    public static void postEvent(int eventId) {
        // Each call builds a fresh bean, so posts share no state. The arg fields it does not set
        // keep EventBean's defaults.
        EventBean obj = new EventBean(eventId);
        EventBus.getDefault().post(obj);
    }

    public static void postEvent(int eventId, int arg) {
        EventBean obj = new EventBean(eventId);
        obj.arg1 = arg;
        EventBus.getDefault().post(obj);
    }

    public static void postEvent(int eventId, String arg) {
        EventBean obj = new EventBean(eventId);
        obj.arg2 = arg;
        EventBus.getDefault().post(obj);
    }

    /**
     * The argument's static type picks the overload. postEvent(x, 5) fills arg1 and postEvent(x,
     * "a") fills arg2, while an Integer or any other object lands here in arg4. A bare null picks
     * the String overload, because String is more specific than Object.
     */
    public static void postEvent(int eventId, Object arg) {
        EventBean obj = new EventBean(eventId);
        obj.arg4 = arg;
        EventBus.getDefault().post(obj);
    }

    public static void postEvent(EventBean eventBean) {
        // Posts the caller's own instance unchanged, so every subscriber sees that same object,
        // including any field changes the caller makes afterwards.
        EventBus.getDefault().post(eventBean);
    }

}
