/*
 * Gathers the values needed to update a subscription relation in a single mutable holder. Each
 * field has its own getter and setter, and nothing is validated or derived. The three time values
 * are Strings, so their format and order are left to the code that fills and reads them.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.facade.bean.info.UserSubscribe;

/**
 * 订购成功后更新会话中订购关系所需的信息。
 */
public class UpdateSubscribeInfo
{
    private String userId;

    /**
     * Stored separately from userId; this class never compares the two or fills one from the
     * other.
     */
    private String authUserId;

    private String productId;

    private String serviceId;

    private String contentId;

    /**
     * contentType and businessType are ints that read 0 until set, so 0 cannot be told apart from
     * "never set".
     */
    private int contentType;

    private int businessType;

    /**
     * serStartTime, serEndTime and expiredTime are independent Strings; nothing here checks that
     * the start precedes the end or the expiry.
     */
    private String serStartTime;

    private String serEndTime;

    private String expiredTime;

    /**
     * Held by reference: setSubscribeContent keeps the caller's UserSubscribe object itself, so
     * later changes to it are visible through getSubscribeContent.
     */
    private UserSubscribe subscribeContent;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getAuthUserId()
    {
        return authUserId;
    }

    public void setAuthUserId(String authUserId)
    {
        this.authUserId = authUserId;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public int getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public String getSerStartTime()
    {
        return serStartTime;
    }

    public void setSerStartTime(String serStartTime)
    {
        this.serStartTime = serStartTime;
    }

    public String getSerEndTime()
    {
        return serEndTime;
    }

    public void setSerEndTime(String serEndTime)
    {
        this.serEndTime = serEndTime;
    }

    public String getExpiredTime()
    {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime)
    {
        this.expiredTime = expiredTime;
    }

    public UserSubscribe getSubscribeContent()
    {
        return subscribeContent;
    }

    public void setSubscribeContent(UserSubscribe subscribeContent)
    {
        this.subscribeContent = subscribeContent;
    }


}
