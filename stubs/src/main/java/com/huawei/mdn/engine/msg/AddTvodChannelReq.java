/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

/**
 * Setters store values unchecked; dstPopSet is held by reference, not copied.
 */
public class AddTvodChannelReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String accessName;
    private String accessPassword;
    private String contentID;
    private int[] dstPopSet;
    private String menuUrl;
    private int tvodStatus;

    public String getAccessName() { return accessName; }
    public void setAccessName(String accessName) { this.accessName = accessName; }

    public String getAccessPassword() { return accessPassword; }
    public void setAccessPassword(String accessPassword) { this.accessPassword = accessPassword; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int[] getDstPopSet() { return dstPopSet; }
    public void setDstPopSet(int[] dstPopSet) { this.dstPopSet = dstPopSet; }

    public String getMenuUrl() { return menuUrl; }
    public void setMenuUrl(String menuUrl) { this.menuUrl = menuUrl; }

    public int getTvodStatus() { return tvodStatus; }
    public void setTvodStatus(int tvodStatus) { this.tvodStatus = tvodStatus; }
}
