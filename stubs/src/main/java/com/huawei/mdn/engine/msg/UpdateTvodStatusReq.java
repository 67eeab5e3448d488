/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class UpdateTvodStatusReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private int tvodStatus;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int getTvodStatus() { return tvodStatus; }
    public void setTvodStatus(int tvodStatus) { this.tvodStatus = tvodStatus; }
}
