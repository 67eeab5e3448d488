/*
 * Holds one AES key value with its key type and validity window, as an Entity whose id is the int
 * id turned into text. equals and hashCode cover all five fields, so the same id with a different
 * window counts as a different key.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An AES key with the time window in which it is valid.
 */
public class AesKeyInfo implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * Window bounds are kept as strings; this class neither parses nor compares them.
     */
    private String endTime;

    private int id;

    private int keyType;

    private String keyValue;

    private String startTime;

    public String getEntityId()
    {
        // String.valueOf gives the decimal form, so id 7 yields "7" and an unset id yields "0".
        return String.valueOf(id);
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getKeyType()
    {
        return keyType;
    }

    public void setKeyType(int keyType)
    {
        this.keyType = keyType;
    }

    public String getKeyValue()
    {
        return keyValue;
    }

    public void setKeyValue(String keyValue)
    {
        this.keyValue = keyValue;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    @Override
    public int hashCode()
    {
        // Uses the same five fields as equals, keeping the hash consistent with equality.
        return new HashCodeBuilder()
            .append(endTime)
            .append(id)
            .append(keyType)
            .append(keyValue)
            .append(startTime).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The getClass() check keeps a subclass instance from equalling this class.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        AesKeyInfo other = (AesKeyInfo) obj;
        return new EqualsBuilder()
            .append(endTime, other.endTime)
            .append(id, other.id)
            .append(keyType, other.keyType)
            .append(keyValue, other.keyValue)
            .append(startTime, other.startTime).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
