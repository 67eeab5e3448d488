/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class SGListInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String bandwidth;
    private String maxDiskSpace;
    private String minDiskSpace;
    private String onlineUsers;
    private String sGDesc;
    private int serviceGroupId;

    public String getBandwidth() { return bandwidth; }
    public void setBandwidth(String bandwidth) { this.bandwidth = bandwidth; }

    public String getMaxDiskSpace() { return maxDiskSpace; }
    public void setMaxDiskSpace(String maxDiskSpace) { this.maxDiskSpace = maxDiskSpace; }

    public String getMinDiskSpace() { return minDiskSpace; }
    public void setMinDiskSpace(String minDiskSpace) { this.minDiskSpace = minDiskSpace; }

    public String getOnlineUsers() { return onlineUsers; }
    public void setOnlineUsers(String onlineUsers) { this.onlineUsers = onlineUsers; }

    public String getSGDesc() { return sGDesc; }
    public void setSGDesc(String sGDesc) { this.sGDesc = sGDesc; }

    public int getServiceGroupId() { return serviceGroupId; }
    public void setServiceGroupId(int serviceGroupId) { this.serviceGroupId = serviceGroupId; }
}
