/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class UpdateNvodStatusReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private int nvodStatus;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int getNvodStatus() { return nvodStatus; }
    public void setNvodStatus(int nvodStatus) { this.nvodStatus = nvodStatus; }
}
