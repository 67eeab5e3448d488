/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.adapter.mw.msg;

public class CreateNvodRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int broadcastType;
    private int btvType;
    private String clientId;
    private com.huawei.mdn.adapter.mw.ArrayOf_tns1_DefaultVodItem defaultVodItem;
    private String muticastSendIP;
    private int muticastSendPort;
    private String nvodId;

    public int getBroadcastType() { return broadcastType; }
    public void setBroadcastType(int broadcastType) { this.broadcastType = broadcastType; }

    public int getBtvType() { return btvType; }
    public void setBtvType(int btvType) { this.btvType = btvType; }

    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }

    public com.huawei.mdn.adapter.mw.ArrayOf_tns1_DefaultVodItem getDefaultVodItem() { return defaultVodItem; }
    public void setDefaultVodItem(com.huawei.mdn.adapter.mw.ArrayOf_tns1_DefaultVodItem defaultVodItem) { this.defaultVodItem = defaultVodItem; }

    public String getMuticastSendIP() { return muticastSendIP; }
    public void setMuticastSendIP(String muticastSendIP) { this.muticastSendIP = muticastSendIP; }

    public int getMuticastSendPort() { return muticastSendPort; }
    public void setMuticastSendPort(int muticastSendPort) { this.muticastSendPort = muticastSendPort; }

    public String getNvodId() { return nvodId; }
    public void setNvodId(String nvodId) { this.nvodId = nvodId; }
}
