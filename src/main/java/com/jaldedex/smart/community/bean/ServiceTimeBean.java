/*
 * Carries three long values, inputTimestamp, systemTimestamp and offset, each 0 until set; offset
 * is only stored as given, and nothing here derives it from the two timestamps.
 */
package com.jaldedex.smart.community.bean;

public class ServiceTimeBean {

    private long inputTimestamp;
    private long systemTimestamp;
    private long offset;

    public long getInputTimestamp() {
        return inputTimestamp;
    }

    public void setInputTimestamp(long inputTimestamp) {
        this.inputTimestamp = inputTimestamp;
    }

    public long getSystemTimestamp() {
        return systemTimestamp;
    }

    public void setSystemTimestamp(long systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
