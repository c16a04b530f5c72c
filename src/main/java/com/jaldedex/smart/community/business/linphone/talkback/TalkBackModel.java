/*
 * Singleton holder of the call-record upload step; getInstance creates the one instance lazily
 * under a lock on the class, and the private constructor keeps others from building more.
 */
package com.jaldedex.smart.community.business.linphone.talkback;

import com.jaldedex.smart.community.business.linphone.bean.CallRecord;

/**
 * 对讲业务模块
 */
public class TalkBackModel implements ITalkBackModel {
    private String TAG = "TalkBackModel";
    private static TalkBackModel  talkBackModel;

    private TalkBackModel(){

    }

    public static TalkBackModel getInstance(){
        synchronized (TalkBackModel.class){
            if(null==talkBackModel){
                talkBackModel = new TalkBackModel();
            }
        }
        return talkBackModel;
    }


    /**
     *  CallTime：拨打总时间；
     *  TalkTime：通话时间；
     * @param callRecord
     */
    @Override
    public void upLoadCallRecord(CallRecord callRecord){
        // Records of call type 6 are skipped unless isPickFlag is set.
        if(callRecord.getCallType() == 6 && !callRecord.isPickFlag())
            return ;

        // Also skipped: call and talk times both under 3 with no unlock, pick or snapshot flag,
        // e.g. times 2 and 1 with all flags false.
        if(callRecord.getCallTimeLong()<3 && callRecord.getTalkTimeLong()<3 && !callRecord.isUnLocked() && !callRecord.isPickFlag() && !callRecord.isSnapFlag()){
            return ;
        }
    }
}
