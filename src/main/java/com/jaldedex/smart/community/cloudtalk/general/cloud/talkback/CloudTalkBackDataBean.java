/*
 * Holds the named fields of one talkback message. Only arg has a setter and no getter, so the full
 * message is write-only through this class.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.talkback;

import org.json.JSONObject;

/**
 * A cloud talkback message as CloudTalkBackDataParsing reads it: fastjson fills the fields below
 * through their setters, and arg keeps the whole message.
 */
public class CloudTalkBackDataBean {
    private String sessionId;
    private String source;
    private String action;
    private String result;
    private String random;
    private JSONObject arg;

    /**
     * The empty constructor lets the parser create the object before it calls the setters.
     */
    public CloudTalkBackDataBean() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setArg(JSONObject arg) {
        this.arg = arg;
    }
}
