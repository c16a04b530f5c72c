package com.jaldedex.smart.community.event;

/**
 * EventBus event: an id from EventManage plus an int, a String and an Object argument.
 */
public class EventBean {

    private int event;
    public int arg1;
    public String arg2;
    public Object arg4;

    public EventBean(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public int getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public Object getArg4() {
        return arg4;
    }
}
