/*
 * Holds one pay-per-view record as a mutable bean whose setters store each value untouched, with
 * no parsing or checks, so times, ids and types keep whatever form the caller gives. getEntityId
 * reads the same id field that getId reads. equals and hashCode both cover all twelve instance
 * fields in the same order, which keeps equal objects at equal hash codes. Because every field
 * takes part, changing any value on an item already held in a HashSet, or used as a HashMap key,
 * leaves it filed under its old hash.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A pay-per-view order record of a user.
 */
public class PPVInfoItem implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * Plain int, so it reads 0 until setBusinessType is called, and no range is checked.
     */
    private int businessType;

    private String contentId;

    private String contentType;

    private String description;

    /**
     * Kept as a String like startTime; nothing here compares the two or checks that the end comes
     * after the start.
     */
    private String endTime;

    private String id;

    private String name;

    private String productId;

    private String serviceId;

    private String startTime;

    private String userId;

    private String authUserId;

    /**
     * Returns the same field as getId, so setId changes the entity identifier too; it is null on a
     * fresh item.
     */
    public String getEntityId()
    {
        return id;
    }

    public int getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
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

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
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

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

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

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(businessType)
            .append(contentId)
            .append(contentType)
            .append(description)
            .append(endTime)
            .append(id)
            .append(name)
            .append(productId)
            .append(serviceId)
            .append(startTime)
            .append(userId)
            .append(authUserId).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Comparing getClass() instead of using instanceof means an instance of any subclass never
        // equals a plain PPVInfoItem, which keeps equals symmetric.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        PPVInfoItem other = (PPVInfoItem) obj;
        // EqualsBuilder treats two null fields as equal, and once one pair differs it skips the
        // comparisons that follow.
        return new EqualsBuilder()
            .append(businessType, other.businessType)
            .append(contentId, other.contentId)
            .append(contentType, other.contentType)
            .append(description, other.description)
            .append(endTime, other.endTime)
            .append(id, other.id)
            .append(name, other.name)
            .append(productId, other.productId)
            .append(serviceId, other.serviceId)
            .append(startTime, other.startTime)
            .append(userId, other.userId)
            .append(authUserId, other.authUserId).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
