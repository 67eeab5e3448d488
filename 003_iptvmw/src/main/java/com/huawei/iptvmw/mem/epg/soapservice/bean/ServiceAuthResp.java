/*
 * Models the answer to a service authorisation: an int result and description, plus the matched
 * content, service and product identifiers. It also carries validity times, a free flag, reward
 * point balances and two lists of OrderableProduct. The accessors are direct field reads and
 * writes, and arrays are shared by reference. A field the producer never set reads as null, or as
 * 0 for result and contentType.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * ServiceAuthResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class ServiceAuthResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so a missing result reads as 0.
     */
    private int result;

    /**
     * Both balances are Strings, while RewardPointsPerMonth holds its points as an int. A caller
     * wanting arithmetic must parse these and handle null or non-numeric text.
     */
    private String availableRewardPoints;

    private String availableTeleRewardPoints;

    private String beginTime;

    private String contentID;

    private int contentType;

    private String description;

    private String disaster;

    private String expiredTime;

    /**
     * A Boolean wrapper, so it can be null in addition to true or false. Unboxing it directly, as
     * in "if (resp.getFree())", throws NullPointerException when it was never set.
     */
    private Boolean free;

    private String ip;

    /**
     * orderableProducts and preOrderedProducts share the element type OrderableProduct but are
     * separate arrays, filled and read independently.
     */
    private OrderableProduct[] orderableProducts;

    private OrderableProduct[] preOrderedProducts;

    private String productID;

    /**
     * Holds one RewardPointsPerMonth per batch, stored by reference; nothing here sorts them or
     * sums their points.
     */
    private RewardPointsPerMonth[] rewardPointsPerMonth;

    private String serviceID;

    private String stbID;

    public ServiceAuthResp()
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

    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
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

    public String getDisaster()
    {
        return disaster;
    }

    public void setDisaster(String disaster)
    {
        this.disaster = disaster;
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
     * Because the type is the Boolean wrapper rather than boolean, only this get-prefixed accessor
     * defines the bean property "free"; an isFree method would not.
     */
    public Boolean getFree()
    {
        return free;
    }

    public void setFree(Boolean free)
    {
        this.free = free;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    /**
     * Returns the stored array itself, which may be null when the producer set nothing.
     */
    public OrderableProduct[] getOrderableProducts()
    {
        return orderableProducts;
    }

    public void setOrderableProducts(OrderableProduct[] orderableProducts)
    {
        this.orderableProducts = orderableProducts;
    }

    public OrderableProduct[] getPreOrderedProducts()
    {
        return preOrderedProducts;
    }

    public void setPreOrderedProducts(OrderableProduct[] preOrderedProducts)
    {
        this.preOrderedProducts = preOrderedProducts;
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public RewardPointsPerMonth[] getRewardPointsPerMonth()
    {
        return rewardPointsPerMonth;
    }

    public void setRewardPointsPerMonth(RewardPointsPerMonth[] rewardPointsPerMonth)
    {
        this.rewardPointsPerMonth = rewardPointsPerMonth;
    }

    public String getServiceID()
    {
        return serviceID;
    }

    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }

    public String getStbID()
    {
        return stbID;
    }

    public void setStbID(String stbID)
    {
        this.stbID = stbID;
    }
}
