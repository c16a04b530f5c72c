/*
 * Defines what a cloud talk module must offer: server login and logout, sending command text to a
 * target, dialling and ending a video call, and registering listeners. It also covers in-call
 * controls for the mic, the speaker, screenshots and recording. Login codes lie in the 1000 range
 * and link codes in the 2000 range, so one int can hold either kind without the two sets
 * overlapping.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules;

import android.content.Context;
import android.widget.LinearLayout;

import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.ICloudDataListener;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.IConnectStateListener;
import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.IControlListener;

/**
 * 云模块接口定义
 */

public interface ICloudInterface {
    //服务器登录状态
    int SERVER_LOGIN_SUCCESS = 1000;
    int SERVER_UNLOGIN = 1001;
    int SERVER_LOGINING = 1002;
    int SERVER_LOGIN_FAIL = 1003;
    //音视频连接状态
    int AV_LINK_STAND_BY = 2000;
    int AV_LINKING = 2001;
    int AV_DICONNECTING = 2002;
    int AV_LINK_SUCCESS = 2003;
    int AV_LINK_FAIL = 2004;

    //登录
    void login(String mac);

    //退出
    void logout();

    // 刷新登录
    void refreshLogin();

    //向云发送命令
    void sendCloudData(String target, String data);

    //连接设备
    void connect(String callNumber);

    //断开连接
    void disconnect();

    //增加云数据监听
    void addCloudDataListener(ICloudDataListener cloudDataListener);

    //增加连接状态监听
    void addConnectStateListener(IConnectStateListener connectStateListener);

    //增加控制监听
    void addControlListener(IControlListener controlListener);

    //获取连接状态
    int getConnectState();

    //创建视频呼叫界面
    void initVideoView(Context context, LinearLayout smallLayout, LinearLayout bigLayout);

    //设置麦克风静音
    void setMicMute(boolean frag);

    //判断麦克风是否静音
    boolean isMicMute();

    //设置免提
    void setSpeakerphone(boolean frag);

    //判断是否免提
    boolean isSpeakerphone();

    //截屏
    void screenShot(String path, String fileName);

    //开始录像
    void startRecordVideo(String path);

    //结束录像
    void stopRecordVideo();
}
