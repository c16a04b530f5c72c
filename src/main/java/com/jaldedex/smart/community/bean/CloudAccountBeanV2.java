/*
 * Pairs two CloudAccountBean2 references, accountInfo and accountInfo2, each null until set; the
 * fields are package-private, so same-package code can bypass the accessors.
 */
package com.jaldedex.smart.community.bean;

public class CloudAccountBeanV2 {

    CloudAccountBean2 accountInfo;
    CloudAccountBean2 accountInfo2;

    public CloudAccountBean2 getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(CloudAccountBean2 accountInfo) {
        this.accountInfo = accountInfo;
    }

    public CloudAccountBean2 getAccountInfo2() {
        return accountInfo2;
    }

    public void setAccountInfo2(CloudAccountBean2 accountInfo2) {
        this.accountInfo2 = accountInfo2;
    }
}
