/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class VODMessageRsp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int resultCode;
    private String resultDesc;
    private com.huawei.mdn.mw.msg.URLList[] uRLItem;

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }

    public String getResultDesc() { return resultDesc; }
    public void setResultDesc(String resultDesc) { this.resultDesc = resultDesc; }

    public com.huawei.mdn.mw.msg.URLList[] getURLItem() { return uRLItem; }
    public void setURLItem(com.huawei.mdn.mw.msg.URLList[] uRLItem) { this.uRLItem = uRLItem; }
}
