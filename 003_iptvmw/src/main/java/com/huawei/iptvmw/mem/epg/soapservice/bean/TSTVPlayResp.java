/*
 * Models the reply to a play request: an int result and two descriptions. It carries user and
 * group details (userId, userGroupId, userGroupNMB, epgGroupNMB, userNetType), a token and its
 * expiry, and an ACS address. It also holds rating and lock values and the user's products,
 * contents and package IDs. Every accessor is a direct field read or write; arrays are returned by
 * reference, and unset objects read as null. The three int fields (result, isLocked, rating) read
 * 0 until set.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * TSTVPlayResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class TSTVPlayResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so an unset result reads as 0.
     */
    private int result;

    /**
     * Because the first two letters of "ACSIP" are capitals, JavaBeans introspection keeps
     * getACSIP's property name as "ACSIP". By contrast, getAuthenDescription becomes
     * "authenDescription".
     */
    private String ACSIP;

    /**
     * The port is a String, so a caller needing a number must parse it and handle null.
     */
    private String ACSPort;

    private String authenDescription;

    private String description;

    private String epgGroupNMB;

    private String expiredTime;

    /**
     * isLocked and rating are primitive ints without range checks, so any int value is kept, and 0
     * is read when unset.
     */
    private int isLocked;

    /**
     * packageIDs is a String array, while productID and serviceID are single Strings.
     */
    private String[] packageIDs;

    private String productID;

    private int rating;

    private String serviceID;

    private String stbId;

    /**
     * tokenExpiredTime and expiredTime are both free-form Strings; nothing here parses or compares
     * them.
     */
    private String tokenExpiredTime;

    /**
     * userContents and userProducts are arrays of UserContent and UserProduct shared by reference.
     */
    private UserContent[] userContents;

    private String userGroupId;

    private String userGroupNMB;

    private String userId;

    private String userNetType;

    private UserProduct[] userProducts;

    private String userToken;

    public TSTVPlayResp()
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

    public String getAuthenDescription()
    {
        return authenDescription;
    }

    public void setAuthenDescription(String authenDescription)
    {
        this.authenDescription = authenDescription;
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

    public String getExpiredTime()
    {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime)
    {
        this.expiredTime = expiredTime;
    }

    /**
     * The accessor name getIsLocked makes the bean property "isLocked", not "locked".
     */
    public int getIsLocked()
    {
        return isLocked;
    }

    public void setIsLocked(int isLocked)
    {
        this.isLocked = isLocked;
    }

    public String[] getPackageIDs()
    {
        return packageIDs;
    }

    public void setPackageIDs(String[] packageIDs)
    {
        this.packageIDs = packageIDs;
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public int getRating()
    {
        return rating;
    }

    public void setRating(int rating)
    {
        this.rating = rating;
    }

    public String getServiceID()
    {
        return serviceID;
    }

    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }

    public String getStbId()
    {
        return stbId;
    }

    public void setStbId(String stbId)
    {
        this.stbId = stbId;
    }

    public String getTokenExpiredTime()
    {
        return tokenExpiredTime;
    }

    public void setTokenExpiredTime(String tokenExpiredTime)
    {
        this.tokenExpiredTime = tokenExpiredTime;
    }

    /**
     * Returns the stored array itself, which is null when nothing was set.
     */
    public UserContent[] getUserContents()
    {
        return userContents;
    }

    public void setUserContents(UserContent[] userContents)
    {
        this.userContents = userContents;
    }

    public String getUserGroupId()
    {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupNMB()
    {
        return userGroupNMB;
    }

    public void setUserGroupNMB(String userGroupNMB)
    {
        this.userGroupNMB = userGroupNMB;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserNetType()
    {
        return userNetType;
    }

    public void setUserNetType(String userNetType)
    {
        this.userNetType = userNetType;
    }

    public UserProduct[] getUserProducts()
    {
        return userProducts;
    }

    public void setUserProducts(UserProduct[] userProducts)
    {
        this.userProducts = userProducts;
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
