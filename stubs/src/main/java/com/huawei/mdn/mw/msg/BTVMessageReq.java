/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class BTVMessageReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String clientID;
    private String contentID;

    public String getClientID() { return clientID; }
    public void setClientID(String clientID) { this.clientID = clientID; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }
}
