/*
 * Holds one call record as plain getter/setter fields: the two addresses, room number, call type,
 * flags for answered, snapshot taken and unlocked, a picture name, a call time string and two
 * durations as ints. Only the two list getters compute anything, turning the single picture name
 * into the list form that callers read and always returning an empty video list.
 */
package com.jaldedex.smart.community.business.linphone.bean;

import java.util.ArrayList;
import java.util.List;

public class CallRecord {
    private String recordId;
    private String sourceAddr;
    private String destAddr;
    private String roomNumber;
    private int callType;
    private boolean pickFlag;       //是否接听
    private boolean snapFlag;       //是否截图
    private String picName;         //图片名称
    private String callTime;
    private int talkTimeLong;      //通话时长
    private int callTimeLong;      //响铃时长
    private boolean unLocked;       //是否开锁

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getSourceAddr() {
        return sourceAddr;
    }

    public void setSourceAddr(String sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public boolean isPickFlag() {
        return pickFlag;
    }

    public void setPickFlag(boolean pickFlag) {
        this.pickFlag = pickFlag;
    }

    public boolean isSnapFlag() {
        return snapFlag;
    }

    public void setSnapFlag(boolean snapFlag) {
        this.snapFlag = snapFlag;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public int getTalkTimeLong() {
        return talkTimeLong;
    }

    public void setTalkTimeLong(int talkTimeLong) {
        this.talkTimeLong = talkTimeLong;
    }

    public int getCallTimeLong() {
        return callTimeLong;
    }

    public void setCallTimeLong(int callTimeLong) {
        this.callTimeLong = callTimeLong;
    }

    public boolean isUnLocked() {
        return unLocked;
    }

    public void setUnLocked(boolean unLocked) {
        this.unLocked = unLocked;
    }

    /**
     * Builds a fresh list on each call, never null: a null or empty picName gives an empty list,
     * and otherwise the one entry is the name with ",0" appended, so "a.jpg" becomes "a.jpg,0".
     */
    public List<String> getSnapPicList(){
        List<String> pic = new ArrayList<>();
        if (picName != null && !picName.equals("")){
            pic.add(picName + "," + "0");
        }
        return pic;
    }

    /**
     * Always a new empty list, so a caller that adds to it does not change this record.
     */
    public List<String> getSnapVideoList(){
        return new ArrayList<>();
    }
}
