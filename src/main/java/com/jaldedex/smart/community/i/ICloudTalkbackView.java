package com.jaldedex.smart.community.i;

import com.jaldedex.smart.community.cloudtalk.general.cloud.talkback.CloudTalkBackEvent;

/**
 * A screen that CloudTalkBackPresenter tells about cloud talkback events, one method per
 * EVENT_TYPE; RING_COUNT, TALK_COUNT and MONITOR_COUNT all go to showCloudCountDown.
 */
public interface ICloudTalkbackView {
    void showCloudCallInPage(CloudTalkBackEvent event);

    void showCloudCallOutPage(CloudTalkBackEvent event);

    void showCloudRingPage(CloudTalkBackEvent event);

    void showCloudHandupPage(CloudTalkBackEvent event);

    void showCloudMonitorPage(CloudTalkBackEvent event);

    void showCloudTalkPage(CloudTalkBackEvent event);

    void showCloudUnlockPage(CloudTalkBackEvent event);

    void showCloudNewCallPage(CloudTalkBackEvent event);

    void showCloudNewCallHandUpPage(CloudTalkBackEvent event);

    void showCloudRadioPage(CloudTalkBackEvent event);

    void showCloudCountDown(CloudTalkBackEvent event);
}
