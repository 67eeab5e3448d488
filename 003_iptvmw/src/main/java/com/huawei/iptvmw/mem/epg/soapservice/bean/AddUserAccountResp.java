/*
 * Holds the reply to an add-user-account call: an int result, a description, epgGroupNMB and
 * userGroupNMB, the ACSIP and ACSPort strings, and a user token with its expiry time. Every value
 * is set and read through plain accessors with no checks.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * AddUserAccountResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class AddUserAccountResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String description;

    private String epgGroupNMB;

    /**
     * result is a primitive int, so a reply that never sets it reads back as 0, which looks the
     * same as an explicit 0.
     */
    private int result;

    private String ACSIP;

    /**
     * ACSPort is held as a String, not a number; a caller that needs a numeric port must parse it
     * and handle a null or non-numeric value itself.
     */
    private String ACSPort;

    /**
     * tokenExpiredTime is also a plain String; this bean imposes no date format, so the text is
     * whatever the sender put in.
     */
    private String tokenExpiredTime;

    private String userGroupNMB;

    private String userToken;

    public AddUserAccountResp()
    {
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getEpgGroupNMB()
    {
        return epgGroupNMB;
    }

    public void setEpgGroupNMB(String epgGroupNMB)
    {
        this.epgGroupNMB = epgGroupNMB;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public String getACSIP()
    {
        return ACSIP;
    }

    public void setACSIP(String ACSIP)
    {
        this.ACSIP = ACSIP;
    }

    public String getACSPort()
    {
        return ACSPort;
    }

    public void setACSPort(String ACSPort)
    {
        this.ACSPort = ACSPort;
    }

    public String getTokenExpiredTime()
    {
        return tokenExpiredTime;
    }

    public void setTokenExpiredTime(String tokenExpiredTime)
    {
        this.tokenExpiredTime = tokenExpiredTime;
    }

    public String getUserGroupNMB()
    {
        return userGroupNMB;
    }

    public void setUserGroupNMB(String userGroupNMB)
    {
        this.userGroupNMB = userGroupNMB;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }
}
