/*
 * Builds and sends the JSON signalling packets of a cloud talk-back session: call, pick-up,
 * monitor, hang-up, random-value and unlock requests, each with its reply. Every send method takes
 * one path: it fills a JSON object with session id, source, destination, action and a formatted
 * local time, adds its command-specific fields, logs the text and hands it to the shared
 * ICloudInterface addressed to destAddr. That interface is static state installed through
 * setiCloudInterface; until it is set, packets are still built and logged but then dropped. No
 * method in this class parses incoming packets.
 */
package com.jaldedex.smart.community.cloudtalk.general.cloud.talkback;

import com.jaldedex.smart.community.cloudtalk.general.cloud.transmission.modules.ICloudInterface;
import com.jaldedex.smart.community.cloudtalk.general.utils.MD5Util;
import com.jaldedex.smart.community.util.LogUtil;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTalkBackProtocol {

    private static final String TAG = CloudTalkBackProtocol.class.getSimpleName();

    /**
     * Shared by every send method in the class; it must be installed before sending, or each
     * packet is silently discarded after logging.
     */
    private static ICloudInterface iCloudInterface;

    /**
     * Replaces the sender for all later calls from any thread; passing null switches sending off
     * again.
     */
    public static void setiCloudInterface(ICloudInterface iCloudInterface) {
        CloudTalkBackProtocol.iCloudInterface = iCloudInterface;
    }

    //消息类型



    public static final int CLOUD_CALLIN = 0;//云端呼叫
    public static final int CLOUD_MONITOR = 1;//云端监视


    //对应的都是附属字段的名称

    public static final String KEY_SESSIONID = "sessionId";
    public static final String KEY_SRCADDR = "source";
    public static final String KEY_DESTADDR = "destination";
    /**
     * Each send method writes exactly one CLOUD_CMD_ value under this key, which is how a receiver
     * tells the packet kinds apart.
     */
    public static final String KEY_CMD = "action";
    public static final String KEY_TIME = "time";

    /**
     * Requests and replies come in pairs; the unlock request goes out with action "unlock", not in
     * the xxxAsk form used by the other requests.
     */
    public static final String CLOUD_CMD_CALL_ASK = "callAsk";
    public static final String CLOUD_CMD_CALL_REPLY = "callReply";
    public static final String CLOUD_CMD_HANDUP_ASK = "handUpAsk";
    public static final String CLOUD_CMD_HANDUP_REPLY = "handUpReply";
    public static final String CLOUD_CMD_MONITOR_ASK = "monitorAsk";
    public static final String CLOUD_CMD_MONITOR_REPLY = "monitorReply";
    public static final String CLOUD_CMD_RANDOM_ASK = "randomAsk";
    public static final String CLOUD_CMD_RANDOM_REPLY = "randomReply";
    public static final String CLOUD_CMD_UNLOCK_ASK = "unlock";
    public static final String CLOUD_CMD_UNLOCK_REPLY = "unlockReply";
    public static final String CLOUD_CMD_PICK_ASK = "pickAsk";
    public static final String CLOUD_CMD_PICK_REPLY = "pickReply";

    /**
     * These optional fields are added only by the send methods that need them, on top of the five
     * common keys.
     */
    public static final String CLOUD_ARG_APPACCOUNT = "appAccount";
    public static final String CLOUD_ARG_ROOMNUMBER = "roomNumber";
    public static final String CLOUD_ARG_RANDOM = "random";
    public static final String CLOUD_ARG_INFO = "info";
    public static final String CLOUD_ARG_RESULT = "result";
    /**
     * The unlock request writes its result parameter under this key rather than under "result".
     */
    public static final String CLOUD_ARG_KEY = "key";

    /**
     * Callers pass these as the result argument of the reply methods; the send methods copy
     * whatever string they get without checking it against this set.
     */
    public static final String CLOUD_RESULT_OK = "ok";
    public static final String CLOUD_RESULT_BUSY = "busy";
    public static final String CLOUD_RESULT_ERROR = "error";

    public static final String CLOUD_HANDUP_NORMAL = "normal";
    public static final String CLOUD_HANDUP_ERROR = "error";


    /**
     * Public mutable globals that start as empty strings; no method in this class reads or writes
     * them.
     */
    public static String localAppAccount = "";
    public static String localUserId = "";



    /**
     * Sends the five common keys only, with action "callAsk"; the same packet layout is the base
     * for every other send method below.
     */
    public static void cloudSendCallAsk(String sessionId, String srcAddr, String destAddr) {

        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, out of shared
        // state; it uses the default time zone and locale, so the time text is the sender's local
        // wall-clock time to the second.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        // In org.json a put with a null value removes or omits the key, so a null argument yields
        // a packet without that field rather than a JSON null.
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_CALL_ASK);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        // Returns without error when no sender is installed, so callers cannot tell a dropped
        // packet from a sent one.
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Adds appAccount and result to the common keys under action "callReply".
     */
    public static void cloudSendCallReply(String sessionId, String srcAddr, String destAddr,
                                          String result,String appAccount) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_CALL_REPLY);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_APPACCOUNT, appAccount);
            pack.put(CLOUD_ARG_RESULT, result);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Common keys only, with action "pickAsk".
     */
    public static void cloudSendPickAsk(String sessionId, String srcAddr, String destAddr) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_PICK_ASK);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Common keys plus result, with action "pickReply".
     */
    public static void cloudSendPickReply(String sessionId, String srcAddr, String destAddr, String result) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_PICK_REPLY);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_RESULT, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Besides the common keys, carries appAccount and roomNumber so the receiver knows which
     * account and room is asking to monitor.
     */
    public static void cloudSendMonitorAsk(String sessionId, String srcAddr, String destAddr,
                                          String appAccount,String roomNumber) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_MONITOR_ASK);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_APPACCOUNT, appAccount);
            pack.put(CLOUD_ARG_ROOMNUMBER, roomNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Common keys plus result, with action "monitorReply".
     */
    public static void cloudSendMonitorReply(String sessionId, String srcAddr, String destAddr, String result) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_MONITOR_REPLY);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_RESULT, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Common keys plus the caller's info text under "info", with action "handUpAsk".
     */
    public static void cloudSendHandUpAsk(String sessionId, String srcAddr, String destAddr,
                                          String info) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_HANDUP_ASK);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_INFO, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Common keys plus result, with action "handUpReply".
     */
    public static void cloudSendHandUpReply(String sessionId, String srcAddr, String destAddr, String result) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_HANDUP_REPLY);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_RESULT, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Common keys only, with action "randomAsk"; the matching reply returns a value under
     * "random".
     */
    public static void cloudSendRandomAsk(String sessionId, String srcAddr, String destAddr) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_RANDOM_ASK);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Common keys plus the caller's random string under "random", with action "randomReply".
     */
    public static void cloudSendRandomReply(String sessionId, String srcAddr, String destAddr, String random) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_RANDOM_REPLY);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_RANDOM, random);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Carries roomNumber, appAccount, random and the result parameter, the last written under
     * "key"; random is placed beside the key in the same request.
     */
    public static void cloudSendUnlockAsk(String sessionId, String srcAddr, String destAddr,
                                          String random, String result, String appAccount,String roomNumber) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_UNLOCK_ASK);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_ROOMNUMBER, roomNumber);
            pack.put(CLOUD_ARG_APPACCOUNT, appAccount);
            pack.put(CLOUD_ARG_RANDOM, random);
            pack.put(CLOUD_ARG_KEY, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full, unmasked text is kept for sending; only the logged copy is altered.
        String msg = pack.toString();
        // the unlock key is masked in the log
        String logMsg = (result == null || result.isEmpty()) ? msg : msg.replace(result, "***");
        // A null or empty key is logged as is, because String.replace with an empty target would
        // put "***" between every character. Masking replaces every match of the key text anywhere
        // in the JSON: with key "abc" and room "abc1", the log shows roomNumber "***1".
        LogUtil.v(TAG, "cloudSendData:" + logMsg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Common keys plus result, with action "unlockReply".
     */
    public static void cloudSendUnlockReply(String sessionId, String srcAddr, String destAddr, String result) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JSONObject pack = new JSONObject();
        try {
            pack.put(KEY_SESSIONID, sessionId);
            pack.put(KEY_SRCADDR, srcAddr);
            pack.put(KEY_DESTADDR, destAddr);
            pack.put(KEY_CMD, CLOUD_CMD_UNLOCK_REPLY);
            pack.put(KEY_TIME,sdf.format(new java.util.Date(System.currentTimeMillis())));
            pack.put(CLOUD_ARG_RESULT, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = pack.toString();
        LogUtil.v(TAG, "cloudSendData:" + msg);
        if (iCloudInterface != null)
            iCloudInterface.sendCloudData(destAddr, msg);
    }

    /**
     * Returns MD5Util.getMD5(psw) unchanged; any formatting of the digest and any null handling
     * come from that utility.
     */
    public static String cloudEncrypt(String psw) {
        return MD5Util.getMD5(psw);
    }
}
