/*
 * Abstract base for bill records, holding the shared fields: user, content id, two content names
 * and type, product, serial, a fee as text, volume, start and end times, and an id. It declares no
 * getEntityId of its own. equals and hashCode cover all twelve fields. equals tests getClass, so
 * bills of two different concrete subclasses are never equal, even with identical fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The fields every bill record has (Bill, History): who, what content and product, when, and the fee.
 * Subclasses return id as their entity id; their equals and hashCode start from the ones here.
 */
public abstract class GenericBill implements Entity
{
    private static final long serialVersionUID = 1L;

    private String contentID;

    private String contentName1;

    private String contentName2;

    private int contentType;

    private String endTime;

    /**
     * Protected, unlike the other fields, so subclasses can read and assign it directly without
     * going through setId.
     */
    protected String id;

    /**
     * The fee is kept as text; nothing here parses or rounds it, and equality is exact text, so
     * "1.0" and "1.00" are different fees.
     */
    private String pfee;

    private String productID;

    private String serial;

    private String startTime;

    private String userId;

    /**
     * Primitive, so an unset volume is 0.
     */
    private int volume;

    public String getContentID()
    {
        return contentID;
    }

    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }

    public String getContentName1()
    {
        return contentName1;
    }

    public void setContentName1(String contentName1)
    {
        this.contentName1 = contentName1;
    }

    public String getContentName2()
    {
        return contentName2;
    }

    public void setContentName2(String contentName2)
    {
        this.contentName2 = contentName2;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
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

    public String getPfee()
    {
        return pfee;
    }

    public void setPfee(String pfee)
    {
        this.pfee = pfee;
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public String getSerial()
    {
        return serial;
    }

    public void setSerial(String serial)
    {
        this.serial = serial;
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

    public int getVolume()
    {
        return volume;
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    /**
     * Covers only the fields declared here. Fields a subclass adds count only if that subclass
     * overrides hashCode and equals as well.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(contentID)
            .append(contentName1)
            .append(contentName2)
            .append(contentType)
            .append(endTime)
            .append(id)
            .append(pfee)
            .append(productID)
            .append(serial)
            .append(startTime)
            .append(userId)
            .append(volume).toHashCode();
    }

    /**
     * getClass returns the runtime subclass, so two instances of the same subclass can match,
     * while instances of different subclasses never do.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Runs before the cast, so the cast to GenericBill cannot throw.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        GenericBill other = (GenericBill) obj;
        return new EqualsBuilder()
            .append(contentID, other.contentID)
            .append(contentName1, other.contentName1)
            .append(contentName2, other.contentName2)
            .append(contentType, other.contentType)
            .append(endTime, other.endTime)
            .append(id, other.id)
            .append(pfee, other.pfee)
            .append(productID, other.productID)
            .append(serial, other.serial)
            .append(startTime, other.startTime)
            .append(userId, other.userId)
            .append(volume, other.volume).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
