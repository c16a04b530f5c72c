package com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules;

/**
 * EventBus event that YZXCloudModule posts to itself ("onAnswer", "onAlerting") so that the video
 * work runs on the main thread.
 */
public class CloudModuleEventBean {
    private String event;

    public CloudModuleEventBean() {
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
