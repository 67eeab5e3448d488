/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class QueryTvodMenuStatusReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String[] contentID;

    public String[] getContentID() { return contentID; }
    public void setContentID(String[] contentID) { this.contentID = contentID; }
}
