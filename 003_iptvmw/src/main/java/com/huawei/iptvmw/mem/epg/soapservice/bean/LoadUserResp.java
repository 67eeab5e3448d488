/*
 * Returns the outcome of loading a user: an int result code with a description, an address and a
 * port as strings, the user ID and serial, and an array of UserContent entries. Fields are filled
 * only through setters, so a new instance has result 0 and every other field null.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * LoadUserResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class LoadUserResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String ACSIP;

    /**
     * The port is a string, not a number, so no range check is made and callers must parse it
     * before use.
     */
    private String ACSPort;

    private String description;

    /**
     * Primitive int, so a result that is never set reads as 0 and cannot be told apart from one
     * explicitly set to 0.
     */
    private int result;

    private UserContent[] userContent;

    private String userID;

    private String userSN;

    public LoadUserResp()
    {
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * object.
     */
    public UserContent[] getUserContent()
    {
        return userContent;
    }

    public void setUserContent(UserContent[] userContent)
    {
        this.userContent = userContent;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserSN()
    {
        return userSN;
    }

    public void setUserSN(String userSN)
    {
        this.userSN = userSN;
    }
}
