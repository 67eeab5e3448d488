/*
 * Reports the outcome of a product order: an int result code and a description, fields matching
 * those in OrderProductReq (user, product, service, SP and content IDs, content type, order mode,
 * price, and service start and end), a product name and type, an expiry time, two point balances,
 * and a RewardPointsPerMonth array. Every member is a plain field behind a getter and setter with
 * no derived value; for example, the balances are not computed from the monthly array. The int
 * fields read 0 until set and all others read null.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * OrderProductResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class OrderProductResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a response whose result was never set reads as 0.
     */
    private int result;

    /**
     * Both point balances are strings, so any arithmetic on them needs a parse, which fails on
     * empty or non-numeric text.
     */
    private String availableRewardPoints;

    private String availableTeleRewardPoints;

    private String contentID;

    private int contentType;

    private String description;

    /**
     * The expiry time is stored apart from serEndTime; nothing here links the two values.
     */
    private String expiredTime;

    private int orderMode;

    private String price;

    private String productID;

    private String productName;

    /**
     * The product type int has no defined set of values in this class.
     */
    private int productType;

    /**
     * Held by reference: the getter returns the same array the setter received, so edits made on
     * either side affect this response.
     */
    private RewardPointsPerMonth[] rewardPointsPerMonth;

    private String serEndTime;

    private String serStartTime;

    private String serviceID;

    private String spID;

    private String userID;

    public OrderProductResp()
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

    public String getAvailableRewardPoints()
    {
        return availableRewardPoints;
    }

    public void setAvailableRewardPoints(String availableRewardPoints)
    {
        this.availableRewardPoints = availableRewardPoints;
    }

    public String getAvailableTeleRewardPoints()
    {
        return availableTeleRewardPoints;
    }

    public void setAvailableTeleRewardPoints(String availableTeleRewardPoints)
    {
        this.availableTeleRewardPoints = availableTeleRewardPoints;
    }

    public String getContentID()
    {
        return contentID;
    }

    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getExpiredTime()
    {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime)
    {
        this.expiredTime = expiredTime;
    }

    public int getOrderMode()
    {
        return orderMode;
    }

    public void setOrderMode(int orderMode)
    {
        this.orderMode = orderMode;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public int getProductType()
    {
        return productType;
    }

    public void setProductType(int productType)
    {
        this.productType = productType;
    }

    public RewardPointsPerMonth[] getRewardPointsPerMonth()
    {
        return rewardPointsPerMonth;
    }

    public void setRewardPointsPerMonth(RewardPointsPerMonth[] rewardPointsPerMonth)
    {
        this.rewardPointsPerMonth = rewardPointsPerMonth;
    }

    public String getSerEndTime()
    {
        return serEndTime;
    }

    public void setSerEndTime(String serEndTime)
    {
        this.serEndTime = serEndTime;
    }

    public String getSerStartTime()
    {
        return serStartTime;
    }

    public void setSerStartTime(String serStartTime)
    {
        this.serStartTime = serStartTime;
    }

    public String getServiceID()
    {
        return serviceID;
    }

    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }

    public String getSpID()
    {
        return spID;
    }

    public void setSpID(String spID)
    {
        this.spID = spID;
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
