/*
 * Stand-in for the OAM agent's user trace task (which user to trace, by user ID, card or IP, and
 * in which phases: one bit per phase). Only the members the code calls; written from its callers.
 */
package com.huawei.iptv.aap;

public class UserTraceTask {

    private int userType;

    private String userCharacter;

    private int tracePhase;

    public int getUserType() {
        return userType;
    }

    public String getUserCharacter() {
        return userCharacter;
    }

    public int getTracePhase() {
        return tracePhase;
    }
}
