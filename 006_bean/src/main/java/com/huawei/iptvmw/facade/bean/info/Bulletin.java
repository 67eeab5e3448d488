/*
 * Describes one bulletin notice: a serial number, a cover id, a title and body in two language
 * slots, a target area, a start and end time, and a version. Getters and setters move values in
 * and out. equals and hashCode both cover all ten fields, so equal bulletins always hash alike.
 * The entity id is the serial number written as decimal text.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;

public class Bulletin implements Entity
{
    /**
     * Fixed serialization version; changing it stops instances serialized earlier from
     * deserializing.
     */
    private static final long serialVersionUID = -6751800333628785811L;
    
    /**
     * Primitive, so it is 0 until set, and getEntityId then returns "0".
     */
    private int sn;
    
    private String coverId;
    
    private String titlelang1; // 标题
    
    private String titlelang2; // 标题
    
    private String contentlang1; // 内容
    
    private String contentlang2; // 内容
    
    /**
     * Also primitive with a default of 0; equals and hashCode use its value directly.
     */
    private int areaId; // 区域
    
    /**
     * Kept as a string; nothing here parses it or checks it against endTime.
     */
    private String startTime;
    
    /**
     * Kept as a string; nothing here checks that it falls after startTime.
     */
    private String endTime;
    
    /**
     * Takes part in equals and hashCode, so bulletins that differ only in version are unequal.
     */
    private String version;
    
    public void setAreaId(int areaId)
    {
        this.areaId = areaId;
    }
    
    public int getAreaId()
    {
        return areaId;
    }
    
    public void setContentlang1(String contentlang1)
    {
        this.contentlang1 = contentlang1;
    }
    
    public String getContentlang1()
    {
        return contentlang1;
    }
    
    public void setContentlang2(String contentlang2)
    {
        this.contentlang2 = contentlang2;
    }
    
    public String getContentlang2()
    {
        return contentlang2;
    }
    
    /**
     * 
     * 获取 coverId
     * 
     * @return returns the coverId
     */
    public String getCoverId()
    {
        return coverId;
    }
    
    /**
     * 设置coverId
     * 
     * @param coverId The coverId to set.
     */
    public void setCoverId(String coverId)
    {
        this.coverId = coverId;
    }
    
    /**
     * 获取 endTime
     * 
     * @return returns the endTime
     */
    public String getEndTime()
    {
        return endTime;
    }
    
    /**
     * 设置endTime
     * 
     * @param endTime The endTime to set.
     */
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
    
    /**
     * 获取 sn
     * 
     * @return returns the sn
     */
    public int getSn()
    {
        return sn;
    }
    
    /**
     * 设置sn
     * 
     * @param sn The sn to set.
     */
    
    public void setSn(int sn)
    {
        this.sn = sn;
    }
    
    /**
     * 获取 startTime
     * 
     * @return returns the startTime
     */
    public String getStartTime()
    {
        return startTime;
    }
    
    /**
     * 设置startTime
     * 
     * @param startTime The startTime to set.
     */
    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
    
    public String getTitlelang1()
    {
        return titlelang1;
    }
    
    public void setTitlelang1(String titlelang1)
    {
        this.titlelang1 = titlelang1;
    }
    
    public String getTitlelang2()
    {
        return titlelang2;
    }
    
    public void setTitlelang2(String titlelang2)
    {
        this.titlelang2 = titlelang2;
    }
    
    @Override
    public int hashCode()
    {
        // Adds the two int fields directly and each string's hash, or 0 for null, after
        // multiplying the running result by 31, with int overflow wrapping around. The field order
        // here differs from the order in equals, which is fine because only the set of fields has
        // to match.
        final int prime = 31;
        int result = 1;
        result = prime * result + areaId;
        result =
            prime * result + ((contentlang1 == null) ? 0 : contentlang1.hashCode());
        result =
            prime * result + ((contentlang2 == null) ? 0 : contentlang2.hashCode());
        result = prime * result + ((coverId == null) ? 0 : coverId.hashCode());
        result = prime * result + ((endTime == null) ? 0 : endTime.hashCode());
        result = prime * result + sn;
        result = prime * result + ((startTime == null) ? 0 : startTime.hashCode());
        result = prime * result + ((titlelang1 == null) ? 0 : titlelang1.hashCode());
        result = prime * result + ((titlelang2 == null) ? 0 : titlelang2.hashCode());
        result = prime * result + ((version == null) ? 0 : version.hashCode());
        return result;
    }
    
    /**
     * 获取 version
     * 
     * @return returns the version
     */
    public String getVersion()
    {
        return version;
    }
    
    /**
     * 设置version
     * 
     * @param version The version to set.
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    @Override
    public boolean equals(Object bulletin)
    {
        // The identity short-cut comes first, then the null check, then an exact-class test, so a
        // subclass instance never equals a Bulletin.
        if (this == bulletin)
        {
            return true;
        }
        if (bulletin == null)
        {
            return false;
        }
        if (getClass() != bulletin.getClass())
        {
            return false;
        }
        Bulletin other = (Bulletin)bulletin;
        // Checks the same ten fields that hashCode uses. EqualsBuilder stops comparing once a pair
        // differs, and a null field matches only null.
        return new EqualsBuilder().append(this.sn, other.sn)
            .append(this.coverId, other.coverId)
            .append(this.titlelang1, other.titlelang1)
            .append(this.titlelang2, other.titlelang2)
            .append(this.contentlang1, other.contentlang1)
            .append(this.contentlang2, other.contentlang2)
            .append(this.areaId, other.areaId)
            .append(this.startTime, other.startTime)
            .append(this.endTime, other.endTime)
            .append(this.version, other.version)
            .isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    /**
     * Depends only on sn: an sn of 42 gives "42". Two bulletins can therefore share an entity id
     * yet be unequal under equals.
     */
    public String getEntityId()
    {
        return String.valueOf(sn);
    }
}
