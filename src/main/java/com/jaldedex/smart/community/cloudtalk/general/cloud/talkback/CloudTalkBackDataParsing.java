package com.jaldedex.smart.community.cloudtalk.general.cloud.talkback;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTalkBackDataParsing {
    private final String TAG = "CloudTalkBackDataParsing";

    private CloudTalkBackDataParsing() {

    }

    private static CloudTalkBackDataParsing CloudTalkBackDataParsing = null;

    public static CloudTalkBackDataParsing getInstance() {
        synchronized (CloudTalkBackDataParsing.class) {
            if (CloudTalkBackDataParsing == null) {
                CloudTalkBackDataParsing = new CloudTalkBackDataParsing();
            }
        }
        return CloudTalkBackDataParsing;
    }

    private CloudRecvCallback cloudRecvCallback = null;

    /**
     * msg is parsed twice. fastjson fills the bean's typed fields, and org.json keeps the whole
     * object as arg for fields the bean does not declare. Parse failures from either library are
     * caught here, and an empty message is dropped.
     */
    public void handleMsg(String msg) {
        CloudTalkBackDataBean cloudTalkBackDataBean = new CloudTalkBackDataBean();
        try {
            cloudTalkBackDataBean = JSON.parseObject(msg, CloudTalkBackDataBean.class);
            if (cloudTalkBackDataBean == null) {
                return;
            }
            cloudTalkBackDataBean.setArg(new JSONObject(msg));
            if (cloudRecvCallback != null) {
                // The callback's return value is ignored. With no callback set, the message is
                // dropped.
                cloudRecvCallback.cloudRecvDeal(cloudTalkBackDataBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }


    public void setRecvCallback(CloudRecvCallback cloudRecvCallback) {
        this.cloudRecvCallback = cloudRecvCallback;
    }

    public interface CloudRecvCallback {
        int cloudRecvDeal(CloudTalkBackDataBean cloudTalkBackDataBean);
    }

}
