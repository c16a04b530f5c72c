// Stand-in for Linphone's org.linphone.core.CallLog: the record of one call (its SIP Call-ID and our own
// address in it).
package org.linphone.core;

public class CallLog {
    private final String callId;
    private final Address localAddress;

    CallLog(String callId, Address localAddress) {
        this.callId = callId;
        this.localAddress = localAddress;
    }

    public String getCallId() {
        return callId;
    }

    public Address getLocalAddress() {
        return localAddress;
    }
}
