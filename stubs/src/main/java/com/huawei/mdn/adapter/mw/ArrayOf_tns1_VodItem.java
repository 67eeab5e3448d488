/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.adapter.mw;

public class ArrayOf_tns1_VodItem implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private com.huawei.mdn.adapter.mw.msg.VodItem[] item;

    public com.huawei.mdn.adapter.mw.msg.VodItem[] getItem() { return item; }
    public void setItem(com.huawei.mdn.adapter.mw.msg.VodItem[] item) { this.item = item; }
}
