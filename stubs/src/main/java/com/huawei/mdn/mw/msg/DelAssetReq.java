/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class DelAssetReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String clientID;
    private String contentID;
    private com.huawei.mdn.mw.msg.SGListInfo[] sGList;

    public String getClientID() { return clientID; }
    public void setClientID(String clientID) { this.clientID = clientID; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public com.huawei.mdn.mw.msg.SGListInfo[] getSGList() { return sGList; }
    public void setSGList(com.huawei.mdn.mw.msg.SGListInfo[] sGList) { this.sGList = sGList; }
}
