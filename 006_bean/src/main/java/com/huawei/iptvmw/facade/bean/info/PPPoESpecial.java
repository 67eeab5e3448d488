/*
 * Wraps a single String id, which serves as getId, as the entity key and as the only field in
 * equals and hashCode.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A PPPoE account that gets special handling.
 */
public class PPPoESpecial implements Entity
{
    private static final long serialVersionUID = 1L;

    private String id;

    public String getEntityId()
    {
        return id;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    public int hashCode()
    {
        // With HashCodeBuilder's seed 17 and multiplier 37, a null id hashes to 17*37 = 629, and a
        // set id gives 629 plus the id's own hashCode.
        return new HashCodeBuilder()
            .append(id).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        PPPoESpecial other = (PPPoESpecial) obj;
        // Two instances whose ids are both null are equal, because EqualsBuilder treats two nulls
        // as equal.
        return new EqualsBuilder()
            .append(id, other.id).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
