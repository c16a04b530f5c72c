package com.jaldedex.smart.community.cloudtalk.general.cloud.transmission;

/**
 * 云数据监听接口
 */

public interface ICloudDataListener {
    /**
     * 接收到命令
     */
    void callbackCommandData(String data);
}
