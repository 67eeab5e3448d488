/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.adapter.mw;

public class ArrayOf_tns1_ProgItem implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private com.huawei.mdn.adapter.mw.msg.ProgItem[] item;

    public com.huawei.mdn.adapter.mw.msg.ProgItem[] getItem() { return item; }
    public void setItem(com.huawei.mdn.adapter.mw.msg.ProgItem[] item) { this.item = item; }
}
