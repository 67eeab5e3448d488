/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

/**
 * Plain holder; urlItem is stored and returned by reference, not copied.
 */
public class ContentResultInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private int resultCode;
    private String resultMsg;
    private com.huawei.mdn.engine.msg.RspURLItem[] urlItem;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }

    public String getResultMsg() { return resultMsg; }
    public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }

    public com.huawei.mdn.engine.msg.RspURLItem[] getUrlItem() { return urlItem; }
    public void setUrlItem(com.huawei.mdn.engine.msg.RspURLItem[] urlItem) { this.urlItem = urlItem; }
}
