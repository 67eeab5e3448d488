package com.huawei.iptvmw.basicdata;

/**
 * A pay-per-view purchase kept in the user's session: product, service, content and business
 * type, and the time it is valid.
 */
public class PPVInfoRecord implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String productId;

    private String serviceId;

    private int contentId;

    private int contentType;

    private int businessId;

    private String startTime;

    private String endTime;

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    public void setContentId(int contentId)
    {
        this.contentId = contentId;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public void setBusinessId(int businessId)
    {
        this.businessId = businessId;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    /**
     * true when this record is the purchase of the content of that type in that business type
     */
    public boolean isRecord(int contentId, int contentType, int businessType)
    {
        return this.contentId == contentId && this.contentType == contentType && this.businessId == businessType;
    }

    public String toString()
    {
        return "PPVInfoRecord[productId=" + productId + ",serviceId=" + serviceId + ",contentId=" + contentId
            + ",contentType=" + contentType + ",businessId=" + businessId + ",startTime=" + startTime
            + ",endTime=" + endTime + "]";
    }
}
