/*
 * Holds the server addresses for the release and test environments and builds every page URL from
 * the chosen one. changeServiceIp sets the three base URLs from the type, then rebuilds all page
 * URL fields by appending paths to baseUrl; these static fields stay null until it runs. The
 * methods belong to the single instance but write static state, so every reader sees a change.
 */
package com.jaldedex.smart.community.http;

import android.content.Context;

import com.jaldedex.smart.community.MyApp;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.util.SPUtils;

/**
 * ip
 */
public class IpConstant {

    public static final int RELEASE = 0;
    public static final int TEST = 1;
    //正式地址
    public static final String releaseIp = "https://app.cloud-service.example/";
    public static final String releaseIp_S = "https://eu.cloud-service.example/";
    //测试地址
    public static final String testIp = "http://app.test-service.example:8097/";
    public static final String testWebIp = "http://app.test-service.example:8092/";
    public static final String webIp = "https://eu.app.cloud-service.example/";

    //根地址
    public static String baseUrl;
    public static String ucBaseUrl;
    public static String communityBaseUrl;

    public static int currentType;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private IpConstant() {

    }

    public void initService(Context context) {
        // Reads the saved environment type under the key "ip_config", passing RELEASE to SPUtils
        // as the default; a stored value that is not an Integer fails the cast.
        Object object = SPUtils.get(context, "ip_config", RELEASE);
        changeServiceIp((Integer) object);
    }

    /**
     * Returns an empty string instead of null before any server has been chosen.
     */
    public String getBaseUrl() {
        String baseUrl = IpConstant.baseUrl;
        if (baseUrl == null) {
            baseUrl = "";
        }
        return baseUrl;
    }

    //切换地址，随之改变静态项的所有请求地址
    public void changeServiceIp(int type) {
        // The type is stored even when it matches neither RELEASE nor TEST. In that case the base
        // URLs keep their old values, and if none was ever set, the page URLs below start with the
        // text "null".
        currentType = type;
        if (currentType == RELEASE) {
            baseUrl = webIp;
            ucBaseUrl = releaseIp_S;
            communityBaseUrl = releaseIp_S;
        } else if (type == TEST) {
            baseUrl = testWebIp;
            ucBaseUrl = testIp;
            communityBaseUrl = testIp;
        }
        // Every page URL is baseUrl plus a path; in TEST mode, for example, ALARM becomes
        // testWebIp followed by record/alarmList. Because these fields copy baseUrl, a later
        // switch must call this method again to refresh them.
        ALARM = baseUrl + "record/alarmList";
        MESSAGE = baseUrl + "message/message";
        MESSAGE_SHOWKEY = baseUrl + "message/showKey";
        // Fields ending in "/" or "=" expect the caller to append an id, such as the notice id
        // here or the community id for ADD_HOUSE.
        NOTICELISTDETAIL = baseUrl + "message/detail/";
        REIAIRLIST = baseUrl + "repair/repairList";
        REIAIR_DETAIL = baseUrl + "repair/repairDetail/";
        SUGGESTION = baseUrl + "suggestion/addSuggestion";
        SUGGESTION_DETAIL = baseUrl + "suggestion/suggestionDetail";
        NOTICELIST = baseUrl + "message/noticeList";
        KEY_SHARE = baseUrl + "device/chooseKey";
        MONITOR = baseUrl + "device/monitor";
        MY_HOME_LIST = baseUrl + "houseRevice/houseList";
        MY_HOME_DETAIL = baseUrl + "houseRevice/houseDetail";
        MEMBER_PAGE = baseUrl + "houseRevice/memberPage";
        ACTIVYTY_DETAIL = baseUrl + "message/noticeDetail?isComeFromHome=1&noticeAppId=";
        ACTIVYTY_LIST = baseUrl + "message/activity";
        ONE_KEY_UNLOCK = baseUrl + "device/device";
        RECORD_MANAGER = baseUrl + "record/mainList";
        APP_SUGGSETION = baseUrl + "setting/addSetting";
        ADD_HOUSE = baseUrl + "houseRevice/addHouse?resetType=2&areaList=0&communityName=0&personQuery=0&auditId=0&communityId=";
        MY_VISITOR = baseUrl + "record/mainListVisit";
        COMMUNITY_ACTIVITY = baseUrl + "message/noticeDetail?isComeFromHome=1&noticeAppId=";

        SIMPLIFIED_CHINESE_PRIVACY_AGREEMENT_URL = baseUrl + "private_zh.html";
        SIMPLIFIED_CHINESE_USER_AGREEMENT_URL = baseUrl + "service_zh.html";
        TRADITIONAL_PRIVACY_AGREEMENT_URL = baseUrl + "private_tr.html";
        TRADITIONAL_USER_AGREEMENT_URL = baseUrl + "service_tr.html";
        NOTICEORDERREUSLT = baseUrl + "record/orderResult";
        NOTICEVISITDETAIL = baseUrl + "record/visitDetail";
        NOTICECANCELSVISIT = baseUrl + "record/orderDetail";
    }

    //意见反馈
    public static String APP_SUGGSETION;
    public static String ONE_KEY_UNLOCK; // 开门
    public static String REIAIRLIST; // 保修信息列表
    public static String REIAIR_DETAIL; // 保修信息详情
    //咨询
    public static String MESSAGE_SHOWKEY; // 咨询
    public static String MESSAGE; // 咨询
    public static String SUGGESTION_DETAIL; // 改进建议详情

    //消息通知
    public static String ALARM; // 门禁提醒
    public static String NOTICEVISITDETAIL;//访客详情
    public static String NOTICECANCELSVISIT;//取消生成接口
    public static String NOTICEORDERREUSLT;//预约结果
    //消息
    public static String NOTICELISTDETAIL; // 通知详情
    //反馈
    public static String SUGGESTION; // 改进建议提交

    //我的
    public static String ADD_HOUSE; // 添加家庭
    public static String KEY_SHARE; // 钥匙共享
    public static String MONITOR; // 监控服务
    public static String NOTICELIST; // 消息

    public static String MY_VISITOR;// 我的访客
    public static String MY_HOME_LIST; // 我的家庭主列表
    public static String MY_HOME_DETAIL; // 我的家庭详情
    public static String MEMBER_PAGE; // 成员/授权人数

    public static String SIMPLIFIED_CHINESE_PRIVACY_AGREEMENT_URL; // 简体隐私协议
    public static String SIMPLIFIED_CHINESE_USER_AGREEMENT_URL;// 简体 用户服务协议
    public static String TRADITIONAL_PRIVACY_AGREEMENT_URL;// 繁体 隐私协议
    public static String TRADITIONAL_USER_AGREEMENT_URL;// 繁体 用户服务协议

    public static String RECORD_MANAGER; // 记录管理

    public static String ACTIVYTY_DETAIL;
    public static String ACTIVYTY_LIST; // 活动
    public static String COMMUNITY_ACTIVITY;//小区活动


    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls still
     * share one object.
     */
    public static IpConstant getInstance() {
        synchronized (IpConstant.class) {
            if (instance == null) {
                instance = new IpConstant();
            }
        }
        return instance;
    }

    /**
     * Returns the localized server name for the current type, or an empty string for any other
     * value.
     */
    public static String getCurrentType() {
        if (currentType == RELEASE) {
            return MyApp.getContext().getString(R.string.official_server);
        } else if (currentType == TEST) {
            return MyApp.getContext().getString(R.string.test_server);
        }
        return "";
    }

    private static IpConstant instance;

    /**
     * Changes only the stored type; the base and page URLs stay as they are until changeServiceIp
     * runs.
     */
    public static void setCurrentType(int currentType) {
        IpConstant.currentType = currentType;
    }
}
