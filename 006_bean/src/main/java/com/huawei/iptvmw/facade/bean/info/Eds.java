/*
 * Holds one server address record (id, description, IPv4 and IPv6 strings, port and biz domain) as
 * a mutable bean whose setters store values without checks. getEntityId keys it by id alone, while
 * equals and hashCode compare every field, so two records with the same id but different ports are
 * unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An EDS (EPG dispatch server) address of a biz domain.
 */
public class Eds implements Entity
{
    private static final long serialVersionUID = 1L;

    private String description;

    private int id;

    private String ip;

    private String ipv6;

    private int port;

    private String bizDomain;

    /**
     * Turns the numeric id into the entity key with String.valueOf, so id 42 gives "42" and an
     * instance whose id was never set gives "0".
     */
    public String getEntityId()
    {
        return String.valueOf(id);
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getIpv6()
    {
        return ipv6;
    }

    public void setIpv6(String ipv6)
    {
        this.ipv6 = ipv6;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public String getBizDomain()
    {
        return bizDomain;
    }

    public void setBizDomain(String bizDomain)
    {
        this.bizDomain = bizDomain;
    }

    /**
     * Hashes the same six fields, in the same order, that equals compares; a field added to one
     * method but not the other lets equal objects hash differently.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(description)
            .append(id)
            .append(ip)
            .append(ipv6)
            .append(port)
            .append(bizDomain).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // an Eds, which keeps equals symmetric.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        Eds other = (Eds) obj;
        // EqualsBuilder treats two null strings as equal, so records with both ipv6 values unset
        // still match.
        return new EqualsBuilder()
            .append(description, other.description)
            .append(id, other.id)
            .append(ip, other.ip)
            .append(ipv6, other.ipv6)
            .append(port, other.port)
            .append(bizDomain, other.bizDomain).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
