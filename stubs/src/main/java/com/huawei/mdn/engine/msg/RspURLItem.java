/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class RspURLItem implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String fileID;
    private String url;

    public String getFileID() { return fileID; }
    public void setFileID(String fileID) { this.fileID = fileID; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
