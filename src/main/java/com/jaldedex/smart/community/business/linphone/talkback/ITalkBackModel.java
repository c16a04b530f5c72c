package com.jaldedex.smart.community.business.linphone.talkback;

import com.jaldedex.smart.community.business.linphone.bean.CallRecord;

/**
 * 对讲业务模块
 */
public interface ITalkBackModel {

    /**
     * 上传通话记录
     * @param callRecord
     */
    void upLoadCallRecord(CallRecord callRecord);
}
