/*
 * Holds one community ID for the whole process in a lazily created singleton. Callers get the
 * instance through getInstance and read or replace the ID; it stays null until first set and is
 * kept only in memory.
 */
package com.jaldedex.smart.community.util;

public class UnlockCommunity {
    /**
     * volatile so a thread that sees a non-null value also sees a fully built object under
     * double-checked locking.
     */
    private static volatile UnlockCommunity mInstance = null;
    private String unlockCommunityId;

    private UnlockCommunity(){}

    public static UnlockCommunity getInstance(){
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (mInstance == null){
            synchronized (UnlockCommunity.class){
                if (mInstance == null){
                    mInstance = new UnlockCommunity();
                }
            }
        }
        return mInstance;
    }

    public String getUnlockCommunityId() {
        return unlockCommunityId;
    }

    public void setUnlockCommunityId(String unlockCommunityId) {
        this.unlockCommunityId = unlockCommunityId;
    }
}
