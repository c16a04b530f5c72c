// Stand-in for Linphone's org.linphone.core.CoreListener: the callbacks a Core delivers on the main looper.
// The stand-in Core calls onRegistrationStateChanged, onCallCreated, onCallStateChanged, onInfoReceived,
// onDtmfReceived, onMessageReceived and onMessageSent; the others exist for implementors' signatures.
package org.linphone.core;

public interface CoreListener {
    void onGlobalStateChanged(Core core, GlobalState state, String message);

    void onConfiguringStatus(Core core, ConfiguringState status, String message);

    void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String message);

    void onCallStateChanged(Core core, Call call, Call.State state, String message);

    void onCallStatsUpdated(Core core, Call call, CallStats stats);

    void onCallEncryptionChanged(Core core, Call call, boolean on, String authenticationToken);

    void onCallLogUpdated(Core core, CallLog callLog);

    void onNotifyPresenceReceived(Core core, Friend friend);

    void onNotifyPresenceReceivedForUriOrTel(Core core, Friend friend, String uriOrTel, PresenceModel presenceModel);

    void onNewSubscriptionRequested(Core core, Friend friend, String url);

    void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod method);

    void onImeeUserRegistration(Core core, boolean status, String userId, String info);

    void onMessageReceived(Core core, ChatRoom chatRoom, ChatMessage message);

    void onMessagesReceived(Core core, ChatRoom chatRoom, ChatMessage[] messages);

    void onMessageReceivedUnableDecrypt(Core core, ChatRoom chatRoom, ChatMessage message);

    void onIsComposingReceived(Core core, ChatRoom chatRoom);

    void onDtmfReceived(Core core, Call call, int dtmf);

    void onReferReceived(Core core, String referTo);

    void onCallCreated(Core core, Call call);

    void onNetworkReachable(Core core, boolean reachable);

    void onAudioDevicesListUpdated(Core core);

    void onAudioDeviceChanged(Core core, AudioDevice audioDevice);

    void onCallIdUpdated(Core core, String previousCallId, String currentCallId);

    void onMessageSent(Core core, ChatRoom chatRoom, ChatMessage message);

    void onTransferStateChanged(Core core, Call transferred, Call.State callState);

    void onBuddyInfoUpdated(Core core, Friend friend);

    void onChatRoomSubjectChanged(Core core, ChatRoom chatRoom);

    void onInfoReceived(Core core, Call call, InfoMessage message);

    void onSubscriptionStateChanged(Core core, Event event, SubscriptionState state);

    void onNotifyReceived(Core core, Event event, String notifiedEvent, Content body);

    void onSubscribeReceived(Core core, Event event, String subscribeEvent, Content body);

    void onPublishStateChanged(Core core, Event event, PublishState state);

    void onChatRoomStateChanged(Core core, ChatRoom chatRoom, ChatRoom.State state);

    void onChatRoomRead(Core core, ChatRoom chatRoom);

    void onQrcodeFound(Core core, String result);

    void onEcCalibrationResult(Core core, EcCalibratorStatus status, int delayMs);

    void onEcCalibrationAudioInit(Core core);

    void onEcCalibrationAudioUninit(Core core);

    void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info);

    void onLogCollectionUploadProgressIndication(Core core, int offset, int total);

    void onFriendListCreated(Core core, FriendList friendList);

    void onFriendListRemoved(Core core, FriendList friendList);

    void onVersionUpdateCheckResultReceived(Core core, VersionUpdateCheckResult result, String version, String url);

    void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message);

    void onConferenceInfoReceived(Core core, ConferenceInfo conferenceInfo);

    void onConferenceStateChanged(Core core, Conference conference, Conference.State state);

    void onFirstCallStarted(Core core);

    void onLastCallEnded(Core core);

    void onChatRoomEphemeralMessageDeleted(Core core, ChatRoom chatRoom);
}
