/*
 * Describes one product offered for ordering: ID, type, price, service start and end, two
 * bandwidth strings, an online-purchase flag and two point amounts. Values are stored exactly as
 * set, and no relation between them is checked, such as bandwidth against userBandwidth or points
 * against price.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * OrderableProduct of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class OrderableProduct implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Bandwidth and userBandwidth are both strings held side by side; comparing them needs the
     * caller to parse both.
     */
    private String bandwidth;

    /**
     * The flag is a string, not a boolean, so a caller must compare it with the expected text
     * rather than test it as true or false.
     */
    private String isOnlinePurchase;

    /**
     * Points and telePoints are ints that start at 0; the setters do no range check, so negative
     * values are stored unchanged.
     */
    private int points;

    private String price;

    private String productID;

    private int productType;

    private String serEndTime;

    private String serStartTime;

    private int telePoints;

    private String userBandwidth;

    public OrderableProduct()
    {
    }

    public String getBandwidth()
    {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth)
    {
        this.bandwidth = bandwidth;
    }

    public String getIsOnlinePurchase()
    {
        return isOnlinePurchase;
    }

    public void setIsOnlinePurchase(String isOnlinePurchase)
    {
        this.isOnlinePurchase = isOnlinePurchase;
    }

    public int getPoints()
    {
        return points;
    }

    public void setPoints(int points)
    {
        this.points = points;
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

    public int getProductType()
    {
        return productType;
    }

    public void setProductType(int productType)
    {
        this.productType = productType;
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

    public int getTelePoints()
    {
        return telePoints;
    }

    public void setTelePoints(int telePoints)
    {
        this.telePoints = telePoints;
    }

    public String getUserBandwidth()
    {
        return userBandwidth;
    }

    public void setUserBandwidth(String userBandwidth)
    {
        this.userBandwidth = userBandwidth;
    }
}
