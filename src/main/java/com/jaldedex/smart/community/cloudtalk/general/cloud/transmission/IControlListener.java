package com.jaldedex.smart.community.cloudtalk.general.cloud.transmission;

/**
 * 控制通道接口
 */

public interface IControlListener {
    /**
     * 截屏回调
     */
    void onScreenShotResult(boolean result, String path);

    /**
     * 视频录频回调
     */
    void onRecordVideoResult(boolean result, String path);
}
