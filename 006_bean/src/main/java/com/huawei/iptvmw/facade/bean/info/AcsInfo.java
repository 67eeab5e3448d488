/*
 * Describes one ACS node as an Entity identified by its id string: network address and port, FTP
 * account and path, request and online-user limits, served areas and cluster id. equals and
 * hashCode compare every field through the commons-lang builders, so two nodes with the same id
 * but any other difference are unequal. toString is delegated to StringUtil.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An ACS (sign-in server) node: its address, FTP account and load limits.
 */
public class AcsInfo implements Entity
{
    private static final long serialVersionUID = 1L;

    private String description;

    private String ftpName;

    private String ftpPassword;

    private String ftpPath;

    /**
     * Also serves as the entity id, returned by both getEntityId and getId.
     */
    private String id;

    private String ip;

    /**
     * Limits are held as plain ints with no check here; they are 0 when unset.
     */
    private int maxConcurrentRequestCount;

    private int maxOnlineUserCount;

    private int port;

    /**
     * setAreas keeps the caller's array itself and getAreas returns that same array, so a change
     * made through either shows in this node and in its hash.
     */
    private String[] areas;

    /**
     * A plain int, so an unset node reports cluster 0.
     */
    private int clusterId;

    public String getEntityId()
    {
        return id;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getFtpName()
    {
        return ftpName;
    }

    public void setFtpName(String ftpName)
    {
        this.ftpName = ftpName;
    }

    public String getFtpPassword()
    {
        return ftpPassword;
    }

    public void setFtpPassword(String ftpPassword)
    {
        this.ftpPassword = ftpPassword;
    }

    public String getFtpPath()
    {
        return ftpPath;
    }

    public void setFtpPath(String ftpPath)
    {
        this.ftpPath = ftpPath;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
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

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public String[] getAreas()
    {
        return areas;
    }

    public void setAreas(String[] areas)
    {
        this.areas = areas;
    }

    public int getClusterId()
    {
        return clusterId;
    }

    public void setClusterId(int clusterId)
    {
        this.clusterId = clusterId;
    }

    @Override
    public int hashCode()
    {
        // Uses the same eleven fields as equals, which keeps equal nodes hashing alike; areas is
        // hashed by its elements, not its identity.
        return new HashCodeBuilder()
            .append(description)
            .append(ftpName)
            .append(ftpPassword)
            .append(ftpPath)
            .append(id)
            .append(ip)
            .append(maxConcurrentRequestCount)
            .append(maxOnlineUserCount)
            .append(port)
            .append(areas)
            .append(clusterId).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Same-instance shortcut before any field is compared.
        if (this == obj)
        {
            return true;
        }
        // Compares getClass() rather than using instanceof, so a subclass instance never equals an
        // AcsInfo and equals stays symmetric.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        AcsInfo other = (AcsInfo) obj;
        // EqualsBuilder compares areas element by element: two nodes with separate ["a1","a2"]
        // arrays are equal, while one with ["a2","a1"] is not.
        return new EqualsBuilder()
            .append(description, other.description)
            .append(ftpName, other.ftpName)
            .append(ftpPassword, other.ftpPassword)
            .append(ftpPath, other.ftpPath)
            .append(id, other.id)
            .append(ip, other.ip)
            .append(maxConcurrentRequestCount, other.maxConcurrentRequestCount)
            .append(maxOnlineUserCount, other.maxOnlineUserCount)
            .append(port, other.port)
            .append(areas, other.areas)
            .append(clusterId, other.clusterId).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
