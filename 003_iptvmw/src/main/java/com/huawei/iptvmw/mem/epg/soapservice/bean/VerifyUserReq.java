/*
 * Request bean that the stub sends as the single req argument of verifyUser. userPassword is held
 * and serialized like any other String property, and timeStamp is stored as given, with no parsing
 * or comparison against the clock here.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * VerifyUserReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class VerifyUserReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String timeStamp;

    private String userID;

    private String userPassword;

    private String version;

    public VerifyUserReq()
    {
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserPassword()
    {
        return userPassword;
    }

    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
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
