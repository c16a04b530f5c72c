package com.jaldedex.smart.community.business.linphone;

import org.linphone.core.CallParams;

/**
 * Applies the bandwidth profile to call params: video is offered unless the call runs in low
 * bandwidth mode.
 */
public class BandwidthManager {

    public BandwidthManager() {
    }

    public void updateWithProfileSettings(CallParams callParams) {
        if (callParams != null) {
            callParams.setVideoEnabled(!callParams.isLowBandwidthEnabled());
        }
    }
}
