/*
 * Keeps a primary and a backup domain for one type as a mutable bean. The type serves as the
 * entity identifier, and all three fields are used for equals and hashCode.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The service domain names a STB uses, by type.
 */
public class StbServAddress implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * Stored apart from domain; nothing here falls back to it or checks that the two differ.
     */
    private String backupDomain;

    private String domain;

    private String type;

    /**
     * Returns type, so two addresses of the same type share an identifier even when their domains
     * differ and equals returns false.
     */
    public String getEntityId()
    {
        return type;
    }

    public String getBackupDomain()
    {
        return backupDomain;
    }

    public void setBackupDomain(String backupDomain)
    {
        this.backupDomain = backupDomain;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public int hashCode()
    {
        // With all three fields null, the default builder yields 17 × 37³ = 861,101.
        return new HashCodeBuilder()
            .append(backupDomain)
            .append(domain)
            .append(type).toHashCode();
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
        StbServAddress other = (StbServAddress) obj;
        return new EqualsBuilder()
            .append(backupDomain, other.backupDomain)
            .append(domain, other.domain)
            .append(type, other.type).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
