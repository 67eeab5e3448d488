/*
 * Holds one boss endpoint's settings as plain strings: its address, port, SOAP address, update
 * time, FTP login, path and host, and a parameter type. Getters and setters fill the fields.
 * equals and hashCode both cover all ten fields, so instances holding the same values behave as
 * one key in hash-based collections. The entity id reported to Entity is bossId alone, so two
 * instances with the same id but other differing settings are still unequal under equals.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;

public class Boss implements Entity
{
    /**
     * Fixed serialization version; changing it stops instances serialized earlier from
     * deserializing.
     */
    private static final long serialVersionUID = -3036229052005294342L;
    
    /**
     * getEntityId returns this value, so it acts as the entity key and is null until set.
     */
    private String bossId;
    
    /**
     * Held as text; nothing here checks that it is a valid address.
     */
    private String bossIp; // Ip
    
    /**
     * A string, not a number, so no range check is done on it.
     */
    private String bossPort; // port
    
    private String soapAddr;
    
    private String datatime; // 更新时间
    
    private String ftpName; // ftp的用户名
    
    private String ftpPassword; // ftp的密码
    
    private String ftpPath; // ftp的路径,地址
    
    private String bossParamType;
    
    private String ftpIp;
    
    public String getBossId()
    {
        return bossId;
    }
    
    public void setBossId(String bossId)
    {
        this.bossId = bossId;
    }
    
    public String getBossIp()
    {
        return bossIp;
    }
    
    public void setBossIp(String bossIp)
    {
        this.bossIp = bossIp;
    }
    
    public String getBossPort()
    {
        return bossPort;
    }
    
    public void setBossPort(String bossPort)
    {
        this.bossPort = bossPort;
    }
    
    public String getDatatime()
    {
        return datatime;
    }
    
    public void setDatatime(String datatime)
    {
        this.datatime = datatime;
    }
    
    public void setFtpIp(String ftpIp)
    {
        this.ftpIp = ftpIp;
    }
    
    public String getFtpIp()
    {
        return ftpIp;
    }
    
    public void setFtpName(String ftpName)
    {
        this.ftpName = ftpName;
    }
    
    public String getFtpName()
    {
        return ftpName;
    }
    
    public void setFtpPassword(String ftpPassword)
    {
        this.ftpPassword = ftpPassword;
    }
    
    public String getFtpPassword()
    {
        return ftpPassword;
    }
    
    public void setFtpPath(String ftpPath)
    {
        this.ftpPath = ftpPath;
    }
    
    public String getFtpPath()
    {
        return ftpPath;
    }
    
    public String getSoapAddr()
    {
        return soapAddr;
    }
    
    public void setSoapAddr(String soapAddr)
    {
        this.soapAddr = soapAddr;
    }
    
    @Override
    public int hashCode()
    {
        // Each step multiplies the running result by 31 and adds one field's hash, with 0 for a
        // null field. With bossId alone set to a string whose hash is 7, the first step gives 31 *
        // 1 + 7 = 38, and the nine null fields after it each multiply by 31 again. The int wraps
        // around on overflow without error.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((bossId == null) ? 0 : bossId.hashCode());
        result = prime * result + ((bossIp == null) ? 0 : bossIp.hashCode());
        result =
            prime * result + ((bossParamType == null) ? 0 : bossParamType.hashCode());
        result = prime * result + ((bossPort == null) ? 0 : bossPort.hashCode());
        result = prime * result + ((datatime == null) ? 0 : datatime.hashCode());
        result = prime * result + ((ftpIp == null) ? 0 : ftpIp.hashCode());
        result = prime * result + ((ftpName == null) ? 0 : ftpName.hashCode());
        result =
            prime * result + ((ftpPassword == null) ? 0 : ftpPassword.hashCode());
        result = prime * result + ((ftpPath == null) ? 0 : ftpPath.hashCode());
        result = prime * result + ((soapAddr == null) ? 0 : soapAddr.hashCode());
        return result;
    }
    
    public String getBossParamType()
    {
        return bossParamType;
    }
    
    public void setBossParamType(String bossParamType)
    {
        this.bossParamType = bossParamType;
    }
    
    @Override
    public boolean equals(Object boss)
    {
        // The identity short-cut comes first, then the null check, then an exact-class test, so a
        // subclass instance never equals a Boss.
        if (this == boss)
        {
            return true;
        }
        if (boss == null)
        {
            return false;
        }
        if (getClass() != boss.getClass())
        {
            return false;
        }
        Boss other = (Boss)boss;
        // Compares the same ten fields that hashCode mixes in, so equal objects always get equal
        // hash codes; a null field matches only null.
        return new EqualsBuilder().append(this.bossId, other.bossId)
            .append(this.bossIp, other.bossIp)
            .append(this.bossPort, other.bossPort)
            .append(this.soapAddr, other.soapAddr)
            .append(this.datatime, other.datatime)
            .append(this.ftpName, other.ftpName)
            .append(this.ftpPassword, other.ftpPassword)
            .append(this.ftpPath, other.ftpPath)
            .append(this.bossParamType, other.bossParamType)
            .append(this.ftpIp, other.ftpIp)
            .isEquals();
    }
    
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
    
    /**
     * Returns bossId unchanged, which is null for a Boss whose id was never set.
     */
    @Override
    public String getEntityId()
    {
        return bossId;
    }
}
