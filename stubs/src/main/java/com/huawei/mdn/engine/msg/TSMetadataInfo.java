/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

/**
 * Plain holder: each setter stores its argument with no port-range or address check, and each
 * getter returns it.
 */
public class TSMetadataInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int broadcastType;
    private String fileId;
    private String multicastReceiveIP;
    private int multicastReceivePort;
    private String multicastSendIP;
    private int multicastSendPort;

    public int getBroadcastType() { return broadcastType; }
    public void setBroadcastType(int broadcastType) { this.broadcastType = broadcastType; }

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }

    public String getMulticastReceiveIP() { return multicastReceiveIP; }
    public void setMulticastReceiveIP(String multicastReceiveIP) { this.multicastReceiveIP = multicastReceiveIP; }

    public int getMulticastReceivePort() { return multicastReceivePort; }
    public void setMulticastReceivePort(int multicastReceivePort) { this.multicastReceivePort = multicastReceivePort; }

    public String getMulticastSendIP() { return multicastSendIP; }
    public void setMulticastSendIP(String multicastSendIP) { this.multicastSendIP = multicastSendIP; }

    public int getMulticastSendPort() { return multicastSendPort; }
    public void setMulticastSendPort(int multicastSendPort) { this.multicastSendPort = multicastSendPort; }
}
