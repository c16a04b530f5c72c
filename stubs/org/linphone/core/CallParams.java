// Stand-in for Linphone's org.linphone.core.CallParams: the media choices and custom SIP headers of a call.
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class CallParams {
    private boolean videoEnabled;
    private boolean earlyMediaSendingEnabled;
    private boolean lowBandwidthEnabled;
    private String recordFile;
    private final Map<String, String> customHeaders = new LinkedHashMap<>();

    CallParams() {
    }

    CallParams copy() {
        CallParams p = new CallParams();
        p.videoEnabled = videoEnabled;
        p.earlyMediaSendingEnabled = earlyMediaSendingEnabled;
        p.lowBandwidthEnabled = lowBandwidthEnabled;
        p.recordFile = recordFile;
        p.customHeaders.putAll(customHeaders);
        return p;
    }

    Map<String, String> customHeaders() {
        return customHeaders;
    }

    String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String path) {
        this.recordFile = path;
    }

    public void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setEarlyMediaSendingEnabled(boolean enabled) {
        this.earlyMediaSendingEnabled = enabled;
    }

    public void addCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    /** Null when the header was not sent. */
    public String getCustomHeader(String name) {
        return customHeaders.get(name);
    }

    /**
     * Always false here, since this stub has no setter; Linphone sets it for low-bandwidth calls
     * and also offers a setter.
     */
    public boolean isLowBandwidthEnabled() {
        return lowBandwidthEnabled;
    }
}
