/*
 * Serializable JavaBean with a getter/setter pair per field and no logic, registered with the
 * stub's Axis mappings under the name UserProduct in BEAN_NAMESPACE. serStartTime and serEndTime
 * are plain Strings that nothing here parses, compares or orders.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * UserProduct of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class UserProduct implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String productID;

    /**
     * Primitive int, so it is 0 until setProductType is called.
     */
    private int productType;

    private String serEndTime;

    private String serStartTime;

    private String authUserId;

    /**
     * The getter/setter pair fixes the property and wire element name as continueFalg; changing
     * the spelling changes the name both ends rely on.
     */
    private String continueFalg;

    private String userId;

    public UserProduct()
    {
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

    public String getAuthUserId()
    {
        return authUserId;
    }

    public void setAuthUserId(String authUserId)
    {
        this.authUserId = authUserId;
    }

    public String getContinueFalg()
    {
        return continueFalg;
    }

    public void setContinueFalg(String continueFalg)
    {
        this.continueFalg = continueFalg;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
