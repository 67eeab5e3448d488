/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class MetadataInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String cmsUrl;
    private String fileID;

    public String getCmsUrl() { return cmsUrl; }
    public void setCmsUrl(String cmsUrl) { this.cmsUrl = cmsUrl; }

    public String getFileID() { return fileID; }
    public void setFileID(String fileID) { this.fileID = fileID; }
}
