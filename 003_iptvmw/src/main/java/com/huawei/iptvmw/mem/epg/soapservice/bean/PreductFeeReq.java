/*
 * Carries a product code, a user ID and a version for a fee request, each a string stored and
 * returned unchanged. No input is validated, so an empty or null product code is kept exactly as
 * passed.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * PreductFeeReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class PreductFeeReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String productCode;

    private String userId;

    private String version;

    public PreductFeeReq()
    {
    }

    public String getProductCode()
    {
        return productCode;
    }

    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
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
