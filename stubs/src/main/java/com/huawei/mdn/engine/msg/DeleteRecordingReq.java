/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class DeleteRecordingReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private String endTime;
    private String startTime;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
}
