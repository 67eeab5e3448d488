/*
 * Carries one server's configuration: status, description, its own id and group id, management and
 * service addresses with ports, an IPv6 service address, capacity limits, two int flags, main and
 * backup center ids, a distribute id and two biz-domain strings. It is a plain mutable bean; every
 * setter stores its argument unchecked, and int fields read as 0 until set. getEntityId exposes
 * epgid as the entity key, while equals and hashCode cover all eighteen instance fields, so value
 * equality is far stricter than key equality.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An EPG server of an EPG group, with its service and management addresses.
 */
public class Epg implements Entity
{
    private static final long serialVersionUID = 1L;

    private int epgStatus;

    private String epgdes;

    /**
     * Source of the key returned by getEntityId; groupid, mainCenterEpgId and backUpCenterEpgId
     * are separate ints that the class never checks against it.
     */
    private int epgid;

    private int groupid;

    /**
     * The management address and port form a pair kept apart from the service address and port;
     * nothing here ties them together or checks the port range.
     */
    private String manageAddr;

    private int managePort;

    private int maxConcurrentRequestCount;

    private int maxOnlineUserCount;

    private String serviceAddr;

    /**
     * Held alongside serviceAddr rather than replacing it, so either, both or neither may be set.
     */
    private String serviceAddrIPv6;

    private int servicePort;

    /**
     * Like isAuditEPG below, stored as a plain int rather than a boolean; its setter accepts any
     * value, including negatives.
     */
    private int supportmulticast;

    private int isAuditEPG;

    private int mainCenterEpgId;

    private int backUpCenterEpgId;

    private int epgDistributeId;

    /**
     * Both biz-domain strings take part in equals and hashCode, so records differing only in one
     * domain are unequal.
     */
    private String userBizDomain;

    private String dataBizDomain;

    /**
     * Keys the entity by epgid only, via String.valueOf, so two servers with epgid 7 both report
     * "7" even if their addresses differ, and an unset epgid reports "0".
     */
    public String getEntityId()
    {
        return String.valueOf(epgid);
    }

    public int getEpgStatus()
    {
        return epgStatus;
    }

    public void setEpgStatus(int epgStatus)
    {
        this.epgStatus = epgStatus;
    }

    public String getEpgdes()
    {
        return epgdes;
    }

    public void setEpgdes(String epgdes)
    {
        this.epgdes = epgdes;
    }

    public int getEpgid()
    {
        return epgid;
    }

    public void setEpgid(int epgid)
    {
        this.epgid = epgid;
    }

    public int getGroupid()
    {
        return groupid;
    }

    public void setGroupid(int groupid)
    {
        this.groupid = groupid;
    }

    public String getManageAddr()
    {
        return manageAddr;
    }

    public void setManageAddr(String manageAddr)
    {
        this.manageAddr = manageAddr;
    }

    public int getManagePort()
    {
        return managePort;
    }

    public void setManagePort(int managePort)
    {
        this.managePort = managePort;
    }

    public int getMaxConcurrentRequestCount()
    {
        return maxConcurrentRequestCount;
    }

    public void setMaxConcurrentRequestCount(int maxConcurrentRequestCount)
    {
        this.maxConcurrentRequestCount = maxConcurrentRequestCount;
    }

    public int getMaxOnlineUserCount()
    {
        return maxOnlineUserCount;
    }

    public void setMaxOnlineUserCount(int maxOnlineUserCount)
    {
        this.maxOnlineUserCount = maxOnlineUserCount;
    }

    public String getServiceAddr()
    {
        return serviceAddr;
    }

    public void setServiceAddr(String serviceAddr)
    {
        this.serviceAddr = serviceAddr;
    }

    public String getServiceAddrIPv6()
    {
        return serviceAddrIPv6;
    }

    public void setServiceAddrIPv6(String serviceAddrIPv6)
    {
        this.serviceAddrIPv6 = serviceAddrIPv6;
    }

    public int getServicePort()
    {
        return servicePort;
    }

    public void setServicePort(int servicePort)
    {
        this.servicePort = servicePort;
    }

    public int getSupportmulticast()
    {
        return supportmulticast;
    }

    public void setSupportmulticast(int supportmulticast)
    {
        this.supportmulticast = supportmulticast;
    }

    public int getIsAuditEPG()
    {
        return isAuditEPG;
    }

    public void setIsAuditEPG(int isAuditEPG)
    {
        this.isAuditEPG = isAuditEPG;
    }

    public int getMainCenterEpgId()
    {
        return mainCenterEpgId;
    }

    public void setMainCenterEpgId(int mainCenterEpgId)
    {
        this.mainCenterEpgId = mainCenterEpgId;
    }

    public int getBackUpCenterEpgId()
    {
        return backUpCenterEpgId;
    }

    public void setBackUpCenterEpgId(int backUpCenterEpgId)
    {
        this.backUpCenterEpgId = backUpCenterEpgId;
    }

    public int getEpgDistributeId()
    {
        return epgDistributeId;
    }

    public void setEpgDistributeId(int epgDistributeId)
    {
        this.epgDistributeId = epgDistributeId;
    }

    public String getUserBizDomain()
    {
        return userBizDomain;
    }

    public void setUserBizDomain(String userBizDomain)
    {
        this.userBizDomain = userBizDomain;
    }

    public String getDataBizDomain()
    {
        return dataBizDomain;
    }

    public void setDataBizDomain(String dataBizDomain)
    {
        this.dataBizDomain = dataBizDomain;
    }

    /**
     * Uses the same eighteen fields in the same order as equals; leaving a field out of one method
     * but not the other would let equal objects hash differently.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(epgStatus)
            .append(epgdes)
            .append(epgid)
            .append(groupid)
            .append(manageAddr)
            .append(managePort)
            .append(maxConcurrentRequestCount)
            .append(maxOnlineUserCount)
            .append(serviceAddr)
            .append(serviceAddrIPv6)
            .append(servicePort)
            .append(supportmulticast)
            .append(isAuditEPG)
            .append(mainCenterEpgId)
            .append(backUpCenterEpgId)
            .append(epgDistributeId)
            .append(userBizDomain)
            .append(dataBizDomain).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // getClass() equality means a subclass never equals an Epg and keeps equals symmetric; a
        // null argument returns false before the cast below.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        Epg other = (Epg) obj;
        // Every field must match; null strings compare equal to null, so two fresh instances with
        // no setter called are equal.
        return new EqualsBuilder()
            .append(epgStatus, other.epgStatus)
            .append(epgdes, other.epgdes)
            .append(epgid, other.epgid)
            .append(groupid, other.groupid)
            .append(manageAddr, other.manageAddr)
            .append(managePort, other.managePort)
            .append(maxConcurrentRequestCount, other.maxConcurrentRequestCount)
            .append(maxOnlineUserCount, other.maxOnlineUserCount)
            .append(serviceAddr, other.serviceAddr)
            .append(serviceAddrIPv6, other.serviceAddrIPv6)
            .append(servicePort, other.servicePort)
            .append(supportmulticast, other.supportmulticast)
            .append(isAuditEPG, other.isAuditEPG)
            .append(mainCenterEpgId, other.mainCenterEpgId)
            .append(backUpCenterEpgId, other.backUpCenterEpgId)
            .append(epgDistributeId, other.epgDistributeId)
            .append(userBizDomain, other.userBizDomain)
            .append(dataBizDomain, other.dataBizDomain).isEquals();
    }

    /**
     * Delegates to the shared StringUtil helper, so the text format is set there rather than in
     * this class.
     */
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
