/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class UpdateTstvStatusReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private int pltvWindows;
    private int tstvStatus;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int getPltvWindows() { return pltvWindows; }
    public void setPltvWindows(int pltvWindows) { this.pltvWindows = pltvWindows; }

    public int getTstvStatus() { return tstvStatus; }
    public void setTstvStatus(int tstvStatus) { this.tstvStatus = tstvStatus; }
}
