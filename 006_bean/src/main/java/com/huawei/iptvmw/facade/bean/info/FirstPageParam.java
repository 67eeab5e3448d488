/*
 * Holds one first-page recommendation slot. It records where the slot applies (area, business
 * domain, group, service provider), what it shows (content id and type, media id, picture path,
 * URL), a parameter type, and start and end times as text. Its own String id is the entity key,
 * while equals and hashCode compare all thirteen fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A first-page (portal) recommendation entry.
 */
public class FirstPageParam implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * Primitive here, so an unset area is 0 and is compared by value.
     */
    private int areaId;

    private String bizDomain;

    private String contentId;

    private int contentType;

    private String groupId;

    /**
     * Entity key; this class neither sets nor checks it, and a null id gives a null key.
     */
    private String id;

    private String mediaID;

    /**
     * Integer type code, 0 when unset; this class attaches no meaning to its values.
     */
    private int parmtype;

    private String picturePath;

    private String url;

    private String spID;

    /**
     * Both times are plain Strings; this class neither parses them nor checks that startTime comes
     * before endTime, and equals compares them as exact text.
     */
    private String startTime;

    private String endTime;

    public String getEntityId()
    {
        // Returns the field unchanged, so getEntityId and getId give the same value.
        return id;
    }

    public int getAreaId()
    {
        return areaId;
    }

    public void setAreaId(int areaId)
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

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getMediaID()
    {
        return mediaID;
    }

    public void setMediaID(String mediaID)
    {
        this.mediaID = mediaID;
    }

    public int getParmtype()
    {
        return parmtype;
    }

    public void setParmtype(int parmtype)
    {
        this.parmtype = parmtype;
    }

    public String getPicturePath()
    {
        return picturePath;
    }

    public void setPicturePath(String picturePath)
    {
        this.picturePath = picturePath;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getSpID()
    {
        return spID;
    }

    public void setSpID(String spID)
    {
        this.spID = spID;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    /**
     * Same thirteen fields and order as equals; HashCodeBuilder seeds 17 and multiplies by 37
     * before each. Each int adds its value and each non-null String adds its hashCode.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(areaId)
            .append(bizDomain)
            .append(contentId)
            .append(contentType)
            .append(groupId)
            .append(id)
            .append(mediaID)
            .append(parmtype)
            .append(picturePath)
            .append(url)
            .append(spID)
            .append(startTime)
            .append(endTime).toHashCode();
    }

    /**
     * Two slots with the same id but, say, different url values are unequal even though they share
     * an entity key.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Null and other classes return false before the cast; the getClass test also rejects
        // subclasses.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        FirstPageParam other = (FirstPageParam) obj;
        return new EqualsBuilder()
            .append(areaId, other.areaId)
            .append(bizDomain, other.bizDomain)
            .append(contentId, other.contentId)
            .append(contentType, other.contentType)
            .append(groupId, other.groupId)
            .append(id, other.id)
            .append(mediaID, other.mediaID)
            .append(parmtype, other.parmtype)
            .append(picturePath, other.picturePath)
            .append(url, other.url)
            .append(spID, other.spID)
            .append(startTime, other.startTime)
            .append(endTime, other.endTime).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
