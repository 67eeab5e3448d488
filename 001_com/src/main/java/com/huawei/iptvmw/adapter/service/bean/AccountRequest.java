/*
 * Five-field record of a transaction id, a user, a content id and start and end times, all Strings
 * behind getters and setters that check nothing.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Accounting record that the MDN VOD server sends to the AAAIF service.
 */
public class AccountRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String transid;
    private String userID;
    private String contentID;
    /**
     * Times are plain text; nothing here checks their format or that startTime comes before
     * endTime.
     */
    private String startTime;
    private String endTime;

    /**
     * All five fields start null.
     */
    public AccountRequest() {
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Prints every field in declaration order, with null ones as null, for example
     * AccountRequest[transid=t1, userID=null, ...].
     */
    public String toString() {
        return "AccountRequest[" + "transid=" + transid + ", " + "userID=" + userID + ", " + "contentID=" + contentID + ", " + "startTime=" + startTime + ", " + "endTime=" + endTime + "]";
    }
}
