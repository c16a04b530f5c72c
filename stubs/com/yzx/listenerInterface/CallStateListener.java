// Stand-in for CallStateListener of the cloud talk SDK (com.yzx.listenerInterface): events of the audio/video call
// placed with UCSCall.dial, plus the hooks of external audio handling (off unless UCSCall.setExtAudioTransEnable(true)).
// This stand-in fires onAlerting, onAnswer, onDialFailed, onHangUp and onCameraCapture.
package com.yzx.listenerInterface;

import com.yzx.api.UCSCameraType;
import com.yzxtcp.data.UcsReason;

public interface CallStateListener {
    void onDialFailed(String callId, UcsReason reason);

    void onIncomingCall(String callId, String callType, String callerNumber, String nickName, String userData);

    void onHangUp(String callId, UcsReason reason);

    void onConnecting(String callId);

    void onAlerting(String callId);

    void onAnswer(String callId, String calledNumber);

    void onDTMF(int dtmfCode);

    void onCameraCapture(String path);

    void singlePass(int delayTime);

    void initPlayout(int samplingRateInHz, int nChannels, int playoutBufferSize);

    int writePlayoutData(byte[] data, int size);

    void initRecording(int samplingRateInHz, int nChannels, int recordingBufferSize);

    int readRecordingData(byte[] data, int size);

    void onEncryptStream(byte[] in, byte[] out, int inLength, int[] outLength);

    void onDecryptStream(byte[] in, byte[] out, int inLength, int[] outLength);

    void onRemoteCameraMode(UCSCameraType type);

    void onNetWorkState(int level, String info);

    void onTransPreviewImg(String callId, byte[] data, int length);
}
