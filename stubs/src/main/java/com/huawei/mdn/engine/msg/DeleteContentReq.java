/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class DeleteContentReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private String securityID;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public String getSecurityID() { return securityID; }
    public void setSecurityID(String securityID) { this.securityID = securityID; }
}
