package com.huawei.iptvmw.basicdata;

/**
 * The state of one content on the MDN (C03 interface): content id, status and play URL.
 */
public class MdnC03ContentResultInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String contentID;

    private int status;

    private String fileUrl;

    public String getContentID()
    {
        return contentID;
    }

    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getFileUrl()
    {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl)
    {
        this.fileUrl = fileUrl;
    }
}
