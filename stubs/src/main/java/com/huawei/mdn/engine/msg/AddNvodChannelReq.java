/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

/**
 * Each setter stores its argument unchanged, with no null or range check, and each getter returns
 * it; dstPopSet is held by reference, so edits to the caller's array show through.
 */
public class AddNvodChannelReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String accessName;
    private String accessPassword;
    private int broadcastType;
    private int btvType;
    private String contentID;
    private int[] dstPopSet;
    private String menuUrl;
    private String multicastReceiveIP;
    private int multicastReceivePort;
    private String muticastSendIP;
    private int muticastSendPort;
    private int nvodBroadcastType;

    public String getAccessName() { return accessName; }
    public void setAccessName(String accessName) { this.accessName = accessName; }

    public String getAccessPassword() { return accessPassword; }
    public void setAccessPassword(String accessPassword) { this.accessPassword = accessPassword; }

    public int getBroadcastType() { return broadcastType; }
    public void setBroadcastType(int broadcastType) { this.broadcastType = broadcastType; }

    public int getBtvType() { return btvType; }
    public void setBtvType(int btvType) { this.btvType = btvType; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int[] getDstPopSet() { return dstPopSet; }
    public void setDstPopSet(int[] dstPopSet) { this.dstPopSet = dstPopSet; }

    public String getMenuUrl() { return menuUrl; }
    public void setMenuUrl(String menuUrl) { this.menuUrl = menuUrl; }

    public String getMulticastReceiveIP() { return multicastReceiveIP; }
    public void setMulticastReceiveIP(String multicastReceiveIP) { this.multicastReceiveIP = multicastReceiveIP; }

    public int getMulticastReceivePort() { return multicastReceivePort; }
    public void setMulticastReceivePort(int multicastReceivePort) { this.multicastReceivePort = multicastReceivePort; }

    public String getMuticastSendIP() { return muticastSendIP; }
    public void setMuticastSendIP(String muticastSendIP) { this.muticastSendIP = muticastSendIP; }

    public int getMuticastSendPort() { return muticastSendPort; }
    public void setMuticastSendPort(int muticastSendPort) { this.muticastSendPort = muticastSendPort; }

    public int getNvodBroadcastType() { return nvodBroadcastType; }
    public void setNvodBroadcastType(int nvodBroadcastType) { this.nvodBroadcastType = nvodBroadcastType; }
}
