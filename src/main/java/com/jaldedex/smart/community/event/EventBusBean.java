package com.jaldedex.smart.community.event;

/**
 * EventBus event named by a String (EventBean is named by an int id).
 */
public class EventBusBean {

    private String event;
    private String arg2;
    private Object arg4;

    public EventBusBean(String event) {
        this.event = event;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setArg4(Object arg4) {
        this.arg4 = arg4;
    }
}
