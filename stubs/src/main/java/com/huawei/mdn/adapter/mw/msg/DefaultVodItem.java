/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.adapter.mw.msg;

public class DefaultVodItem implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentId;
    private String fileId;

    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
}
