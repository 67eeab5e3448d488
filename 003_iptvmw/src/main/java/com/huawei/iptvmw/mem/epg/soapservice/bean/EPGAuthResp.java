/*
 * Carries the reply to an EPG auth request: an int result with a description, user, group, device
 * and rating values, and arrays of UserContent and UserProduct entries. Every field is set and
 * read through its own accessor pair, and nothing in the bean ties the other fields to the value
 * of result. Int fields read 0 and reference fields null unless the sender set them.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * EPGAuthResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class EPGAuthResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int result;

    private String description;

    private String epgGroupNMB;

    /**
     * isLocked is an int, not a boolean; the bean accepts any int and reads back 0 when the reply
     * never set it.
     */
    private int isLocked;

    private String mac;

    private String pppoE;

    /**
     * rating is likewise an unchecked int with a default of 0.
     */
    private int rating;

    private String stbID;

    private String tokenExpiredTime;

    /**
     * userContents and userProducts are arrays stored by reference; their setters keep the
     * caller's array, and a missing list stays null rather than becoming empty.
     */
    private UserContent[] userContents;

    private String userGroupNMB;

    private String userID;

    private UserProduct[] userProducts;

    /**
     * This response carries its own version string, held apart from the version sent in
     * EPGAuthReq.
     */
    private String version;

    public EPGAuthResp()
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

    public String getEpgGroupNMB()
    {
        return epgGroupNMB;
    }

    public void setEpgGroupNMB(String epgGroupNMB)
    {
        this.epgGroupNMB = epgGroupNMB;
    }

    public int getIsLocked()
    {
        return isLocked;
    }

    public void setIsLocked(int isLocked)
    {
        this.isLocked = isLocked;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public String getPppoE()
    {
        return pppoE;
    }

    public void setPppoE(String pppoE)
    {
        this.pppoE = pppoE;
    }

    public int getRating()
    {
        return rating;
    }

    public void setRating(int rating)
    {
        this.rating = rating;
    }

    public String getStbID()
    {
        return stbID;
    }

    public void setStbID(String stbID)
    {
        this.stbID = stbID;
    }

    public String getTokenExpiredTime()
    {
        return tokenExpiredTime;
    }

    public void setTokenExpiredTime(String tokenExpiredTime)
    {
        this.tokenExpiredTime = tokenExpiredTime;
    }

    public UserContent[] getUserContents()
    {
        return userContents;
    }

    public void setUserContents(UserContent[] userContents)
    {
        this.userContents = userContents;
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

    public UserProduct[] getUserProducts()
    {
        return userProducts;
    }

    public void setUserProducts(UserProduct[] userProducts)
    {
        this.userProducts = userProducts;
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
