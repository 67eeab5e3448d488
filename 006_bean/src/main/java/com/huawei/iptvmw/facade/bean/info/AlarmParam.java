/*
 * Holds one alarm threshold parameter: its name, display name, value, enable flag and a sequence
 * number. The Entity identity is the name alone, yet equals and hashCode use all five fields, so
 * two entries with one name and different values are unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An alarm threshold parameter. The entity id is the parameter name.
 */
public class AlarmParam implements Entity
{
    private static final long serialVersionUID = 1L;

    private String displayName;

    /**
     * An int flag; this class gives its values no meaning, and it defaults to 0.
     */
    private int enable;

    private String parmName;

    private int parmValue;

    private int sn;

    public String getEntityId()
    {
        // Null when no name has been set, because the field is returned as is.
        return parmName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public int getEnable()
    {
        return enable;
    }

    public void setEnable(int enable)
    {
        this.enable = enable;
    }

    public String getParmName()
    {
        return parmName;
    }

    public void setParmName(String parmName)
    {
        this.parmName = parmName;
    }

    public int getParmValue()
    {
        return parmValue;
    }

    public void setParmValue(int parmValue)
    {
        this.parmValue = parmValue;
    }

    public int getSn()
    {
        return sn;
    }

    public void setSn(int sn)
    {
        this.sn = sn;
    }

    @Override
    public int hashCode()
    {
        // Fields follow the same order as in equals, and both use all five.
        return new HashCodeBuilder()
            .append(displayName)
            .append(enable)
            .append(parmName)
            .append(parmValue)
            .append(sn).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Compares getClass() rather than using instanceof, so a subclass entry never equals a
        // plain one.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        AlarmParam other = (AlarmParam) obj;
        return new EqualsBuilder()
            .append(displayName, other.displayName)
            .append(enable, other.enable)
            .append(parmName, other.parmName)
            .append(parmValue, other.parmValue)
            .append(sn, other.sn).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
