/*
 * Holds a service's id, name, type and description as a mutable bean. serviceId doubles as the
 * entity identifier, and all four fields take part in equals and hashCode.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A service (what products are made of).
 */
public class Service implements Entity
{
    private static final long serialVersionUID = 1L;

    private String description;

    private String serviceId;

    private String serviceName;

    /**
     * An int code stored as given; it reads 0 until set.
     */
    private int serviceType;

    /**
     * Returns serviceId itself, so it stays null until setServiceId is called.
     */
    public String getEntityId()
    {
        return serviceId;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public int getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(int serviceType)
    {
        this.serviceType = serviceType;
    }

    @Override
    public int hashCode()
    {
        // With the default builder (start 17, multiplier 37), a fresh Service with three null
        // Strings and serviceType 0 hashes to 17 × 37⁴ = 31,860,737, since each null or 0 only
        // multiplies the running total by 37.
        return new HashCodeBuilder()
            .append(description)
            .append(serviceId)
            .append(serviceName)
            .append(serviceType).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Only another object of exactly this class can match.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        Service other = (Service) obj;
        return new EqualsBuilder()
            .append(description, other.description)
            .append(serviceId, other.serviceId)
            .append(serviceName, other.serviceName)
            .append(serviceType, other.serviceType).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
