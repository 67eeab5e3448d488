/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class MDNMetadataInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int bTVType;
    private int broadcastType;
    private String fileID;
    private int lastResult;
    private String muticastIP;
    private int muticastPort;
    private String muticastReceiveIP;
    private int muticastReceivePort;
    private String muticastSendIP;
    private int muticastSendPort;
    private int timeShiftFlag;
    private String uRL;

    public int getBTVType() { return bTVType; }
    public void setBTVType(int bTVType) { this.bTVType = bTVType; }

    public int getBroadcastType() { return broadcastType; }
    public void setBroadcastType(int broadcastType) { this.broadcastType = broadcastType; }

    public String getFileID() { return fileID; }
    public void setFileID(String fileID) { this.fileID = fileID; }

    public int getLastResult() { return lastResult; }
    public void setLastResult(int lastResult) { this.lastResult = lastResult; }

    public String getMuticastIP() { return muticastIP; }
    public void setMuticastIP(String muticastIP) { this.muticastIP = muticastIP; }

    public int getMuticastPort() { return muticastPort; }
    public void setMuticastPort(int muticastPort) { this.muticastPort = muticastPort; }

    public String getMuticastReceiveIP() { return muticastReceiveIP; }
    public void setMuticastReceiveIP(String muticastReceiveIP) { this.muticastReceiveIP = muticastReceiveIP; }

    public int getMuticastReceivePort() { return muticastReceivePort; }
    public void setMuticastReceivePort(int muticastReceivePort) { this.muticastReceivePort = muticastReceivePort; }

    public String getMuticastSendIP() { return muticastSendIP; }
    public void setMuticastSendIP(String muticastSendIP) { this.muticastSendIP = muticastSendIP; }

    public int getMuticastSendPort() { return muticastSendPort; }
    public void setMuticastSendPort(int muticastSendPort) { this.muticastSendPort = muticastSendPort; }

    public int getTimeShiftFlag() { return timeShiftFlag; }
    public void setTimeShiftFlag(int timeShiftFlag) { this.timeShiftFlag = timeShiftFlag; }

    public String getURL() { return uRL; }
    public void setURL(String uRL) { this.uRL = uRL; }
}
