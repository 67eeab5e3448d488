/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class LoginRsp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int resultCode;

    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
}
