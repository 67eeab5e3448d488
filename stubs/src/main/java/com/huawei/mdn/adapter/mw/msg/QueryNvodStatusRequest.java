/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.adapter.mw.msg;

public class QueryNvodStatusRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String clientId;
    private String nvodId;

    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }

    public String getNvodId() { return nvodId; }
    public void setNvodId(String nvodId) { this.nvodId = nvodId; }
}
