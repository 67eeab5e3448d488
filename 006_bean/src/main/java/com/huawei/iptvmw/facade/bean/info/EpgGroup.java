/*
 * Holds one EPG server group: its name, description, IPv4 and IPv6 RRS lists as strings, a
 * transport protocol code, an area and a business domain. Its entity key is the numeric group id
 * written as text, while equality and hashing use all eight fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A group of EPG servers with its RRS address lists.
 */
public class EpgGroup implements Entity
{
    private static final long serialVersionUID = 1L;

    private String groupdes;

    /**
     * Primitive, so a group never given an id reports entity id "0".
     */
    private int groupid;

    private String groupname;

    /**
     * Both RRS lists are kept as single Strings; this class neither splits nor checks them, and
     * equals compares them as exact text.
     */
    private String rrsList;

    private String rrsListIPv6;

    private int transportprotocol;

    /**
     * A String here, unlike the int areaId in EpgDefaultTemplate and FirstPageParam, so matching
     * across those records needs a conversion.
     */
    private String areaId;

    private String bizDomain;

    public String getEntityId()
    {
        // String.valueOf writes the int in decimal, e.g. groupid 42 gives "42" and -7 gives "-7".
        return String.valueOf(groupid);
    }

    public String getGroupdes()
    {
        return groupdes;
    }

    public void setGroupdes(String groupdes)
    {
        this.groupdes = groupdes;
    }

    public int getGroupid()
    {
        return groupid;
    }

    public void setGroupid(int groupid)
    {
        this.groupid = groupid;
    }

    public String getGroupname()
    {
        return groupname;
    }

    public void setGroupname(String groupname)
    {
        this.groupname = groupname;
    }

    public String getRrsList()
    {
        return rrsList;
    }

    public void setRrsList(String rrsList)
    {
        this.rrsList = rrsList;
    }

    public String getRrsListIPv6()
    {
        return rrsListIPv6;
    }

    public void setRrsListIPv6(String rrsListIPv6)
    {
        this.rrsListIPv6 = rrsListIPv6;
    }

    public int getTransportprotocol()
    {
        return transportprotocol;
    }

    public void setTransportprotocol(int transportprotocol)
    {
        this.transportprotocol = transportprotocol;
    }

    public String getAreaId()
    {
        return areaId;
    }

    public void setAreaId(String areaId)
    {
        this.areaId = areaId;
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
     * Same eight fields in the same order as equals. With HashCodeBuilder's seed 17 and multiplier
     * 37, each int adds its value after the multiply, and a null String adds nothing.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(groupdes)
            .append(groupid)
            .append(groupname)
            .append(rrsList)
            .append(rrsListIPv6)
            .append(transportprotocol)
            .append(areaId)
            .append(bizDomain).toHashCode();
    }

    /**
     * The getClass test makes subclass instances unequal to EpgGroup. Two groups with the same
     * groupid but different names share an entity key yet compare unequal here.
     */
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
        EpgGroup other = (EpgGroup) obj;
        return new EqualsBuilder()
            .append(groupdes, other.groupdes)
            .append(groupid, other.groupid)
            .append(groupname, other.groupname)
            .append(rrsList, other.rrsList)
            .append(rrsListIPv6, other.rrsListIPv6)
            .append(transportprotocol, other.transportprotocol)
            .append(areaId, other.areaId)
            .append(bizDomain, other.bizDomain).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
