// Stand-in for Linphone's org.linphone.core.PayloadType: one codec and whether the core offers it.
package org.linphone.core;

/**
 * Holds one codec's MIME type, clock rate and offer flag; enable stores the flag and returns 0
 * whatever it is given.
 */
public class PayloadType {
    private final String mimeType;
    private final int clockRate;
    private boolean enabled;

    PayloadType(String mimeType, int clockRate, boolean enabled) {
        this.mimeType = mimeType;
        this.clockRate = clockRate;
        this.enabled = enabled;
    }

    PayloadType copy() {
        return new PayloadType(mimeType, clockRate, enabled);
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean enabled() {
        return enabled;
    }

    public int enable(boolean enabled) {
        this.enabled = enabled;
        return 0;
    }

    @Override
    public String toString() {
        return mimeType + "/" + clockRate + (enabled ? "" : " (disabled)");
    }
}
