/*
 * Callbacks to implement: a room number per command, ring start and stop, and success results for
 * screenshot, recording and unlock.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.talkback;

public interface ICloudTalkBack {

    String getFixRoomNumber(String cmd);

    void starRing();

    void stopRing();

    void onScreenShotResult(boolean result, String filePath);

    void onRecordVideoResult(boolean result, String filePath);
    void onUnLockResult(boolean result );

}
