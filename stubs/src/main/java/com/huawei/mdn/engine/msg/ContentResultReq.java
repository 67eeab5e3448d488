/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class ContentResultReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String[] contentid;

    public String[] getContentid() { return contentid; }
    public void setContentid(String[] contentid) { this.contentid = contentid; }
}
