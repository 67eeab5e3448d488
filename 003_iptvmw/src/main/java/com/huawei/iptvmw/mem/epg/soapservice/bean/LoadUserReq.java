/*
 * Carries the four string inputs of a load-user request: group number, user ID, MAC and version.
 * Each is a bare property without validation, so any value that is never set stays null.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * LoadUserReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class LoadUserReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String userGroupNMB;

    private String userID;

    /**
     * The MAC is stored exactly as given; no case or separator handling happens here.
     */
    private String userMAC;

    private String version;

    /**
     * Leaves all fields null until the setters run.
     */
    public LoadUserReq()
    {
    }

    public String getUserGroupNMB()
    {
        return userGroupNMB;
    }

    public void setUserGroupNMB(String userGroupNMB)
    {
        this.userGroupNMB = userGroupNMB;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserMAC()
    {
        return userMAC;
    }

    public void setUserMAC(String userMAC)
    {
        this.userMAC = userMAC;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
