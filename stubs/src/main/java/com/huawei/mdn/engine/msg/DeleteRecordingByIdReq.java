/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class DeleteRecordingByIdReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private String[] playBillIDs;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public String[] getPlayBillIDs() { return playBillIDs; }
    public void setPlayBillIDs(String[] playBillIDs) { this.playBillIDs = playBillIDs; }
}
