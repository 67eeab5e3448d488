/*
 * Holds one channel's delivery and conditional-access settings: server address and port, CA type,
 * two alternative CA detail records and service IDs. Numeric fields are stored as ints but
 * returned as strings, with -2 used as an "unset" marker in two getters. All fields are filled
 * only through setters; no constructor copies from another object.
 */
package com.huawei.iptvmw.adapter.service.info;

public class ChannelInfo {

    /**
     * Modify flag, false by default
     */
    private boolean blModify = false;

    /**
     * Channel ID
     */
    private String channelID;

    /**
     * Channel serverIP
     */
    private String serverIP;

    /**
     * Channel channelName1
     */
    private String channelName1;

    /**
     * Channel serverPort
     */
    private int serverPort;

    /**
     * Channel CA type
     */
    private int CAType;

    /**
     * Channel ChannelIrdetoCA4New
     */
    private ChannelIrdetoCA4New channelCAInfoNew;

    /**
     * Channel ChannelIrdetoCA
     */
    private ChannelIrdetoCA channelCAInfo;

    /**
     * Service IDs
     */
    private String[] serviceIDs;

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName1() {
        return channelName1;
    }

    public void setChannelName1(String channelName1) {
        this.channelName1 = channelName1;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * A fresh object has serverPort 0 and returns "0"; only an explicit setServerPort(-2) makes
     * this return null, and 5000 returns "5000".
     */
    public String getServerPort() {
        // -2 marks an unset value
        if (this.serverPort == -2) {
            return null;
        }
        else {
            return String.valueOf(this.serverPort);
        }
    }

    /**
     * Stores the raw int, so passing -2 is how a caller marks the port as unset for getServerPort.
     */
    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * -2 maps to null only while blModify is true; this class has no setter for blModify, so with
     * its default false a CA type of -2 reads as "-2".
     */
    public final String getCAType() {
        if (blModify && this.CAType == -2) {
            return null;
        }
        else {
            return String.valueOf(CAType);
        }
    }

    public void setCAType(int type) {
        CAType = type;
    }

    public ChannelIrdetoCA4New getChannelCAInfoNew() {
        return channelCAInfoNew;
    }

    public void setChannelCAInfoNew(ChannelIrdetoCA4New channelCAInfoNew) {
        this.channelCAInfoNew = channelCAInfoNew;
    }

    public String[] getServiceIDs() {
        return serviceIDs;
    }

    public void setServiceIDs(String[] serviceIDs) {
        this.serviceIDs = serviceIDs;
    }

    public ChannelIrdetoCA getChannelCAInfo() {
        return channelCAInfo;
    }

    public void setChannelCAInfo(ChannelIrdetoCA channelCAInfo) {
        this.channelCAInfo = channelCAInfo;
    }

}
