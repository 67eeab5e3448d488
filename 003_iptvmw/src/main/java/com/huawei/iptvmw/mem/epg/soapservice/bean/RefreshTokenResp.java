/*
 * Models the reply to a token refresh: an int result code, a description, and String values for
 * the new token, spID, token expiry time and userID. The accessors are plain field reads and
 * writes, so the bean only carries what its producer put in.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * RefreshTokenResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class RefreshTokenResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so it reads 0 when never set; a caller cannot tell an unset result from a
     * result of 0.
     */
    private int result;

    private String description;

    private String newUserToken;

    private String spID;

    /**
     * Kept as a String exactly as supplied; no parsing or format check happens here, so any date
     * format rule lives with whoever fills or reads it.
     */
    private String tokenExpiredTime;

    private String userID;

    public RefreshTokenResp()
    {
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getNewUserToken()
    {
        return newUserToken;
    }

    public void setNewUserToken(String newUserToken)
    {
        this.newUserToken = newUserToken;
    }

    public String getSpID()
    {
        return spID;
    }

    public void setSpID(String spID)
    {
        this.spID = spID;
    }

    public String getTokenExpiredTime()
    {
        return tokenExpiredTime;
    }

    public void setTokenExpiredTime(String tokenExpiredTime)
    {
        this.tokenExpiredTime = tokenExpiredTime;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }
}
