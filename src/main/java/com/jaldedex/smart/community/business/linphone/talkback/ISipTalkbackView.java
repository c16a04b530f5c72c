/*
 * Callback contract through which SipTalkBackPresenter passes each incoming call event to the
 * screen: one method per page or dialog, each given CLOUD_TALKBACK_TAG as the module and the event
 * itself.
 */
package com.jaldedex.smart.community.business.linphone.talkback;

public interface ISipTalkbackView {

    void showSipCallInPage(String module,SipTalkBackEvent message);

    void showSipMonitorPage(String module,SipTalkBackEvent message);

    void showSipCallOutPage(String module,SipTalkBackEvent message);

    void showSipTalkPage(String module,SipTalkBackEvent message);

    void showSipRingPage(String module,SipTalkBackEvent message);

    /**
     * Shared by the ring, talk, monitor and suspend count events, so EVENT_TYPE in the message is
     * the only thing that tells them apart.
     */
    void showSipCountDown(String module,SipTalkBackEvent message);

    void showSipUnlockPage(String module,SipTalkBackEvent message);

    void showSipHandupPage(String module,SipTalkBackEvent message);

    void showSipSuspendPage(String module,SipTalkBackEvent message);

    void showSipCallTransferPage(String module,SipTalkBackEvent message);

    void showSipNewCallDialog(String module,SipTalkBackEvent message);

    void showSipCallTurnPage(String module,SipTalkBackEvent message);


}
