/*
 * Describes one content item placed at a position on a community page: which content it is, the
 * position and page it sits on, how it is shown (text, picture, template name, link, media code)
 * and when (begin and end times). Every time value is a plain string, so no parsing, ordering or
 * range check happens here. The numeric id, not contentId, is the entity id, and equality and
 * hashing cover all twenty-four fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A content item published in a community page position.
 */
public class CommunityContent implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0, so an item whose id was never set reports the entity id "0".
     */
    private int id;

    private String contentId;

    private String postionID;

    private String postionPageID;

    private String contentType;

    private String picTextType;

    private String epgTemplateName;

    private String contentName;

    private String description;

    /**
     * beginTime, endTime, createTime and updateTime are all free text; this class never compares
     * them, so an end before a begin is stored as readily as any other pair.
     */
    private String beginTime;

    private String endTime;

    private String pictureSerialNo;

    /**
     * picture, pictureAddr and pictureSerialNo are three separate strings; none is derived from
     * another here, so each must be set on its own.
     */
    private String picture;

    private String pictureAddr;

    private String createTime;

    /**
     * newflag, isVideo, mediaType and contentStatus are int values with no range check; each stays
     * 0 until its setter is called.
     */
    private int newflag;

    private String httpUrl;

    private int isVideo;

    private String mediaCode;

    private int mediaType;

    private String updateTime;

    private String shortDescription;

    /**
     * Only stored and compared; nothing in this class sorts by it, yet it takes part in equality
     * like every other field.
     */
    private int sortIndex;

    private int contentStatus;

    public String getEntityId()
    {
        // Built from the int id, so id 7 gives "7"; contentId plays no part, so two items with the
        // same contentId but different id get different entity ids.
        return String.valueOf(id);
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getPostionID()
    {
        return postionID;
    }

    public void setPostionID(String postionID)
    {
        this.postionID = postionID;
    }

    public String getPostionPageID()
    {
        return postionPageID;
    }

    public void setPostionPageID(String postionPageID)
    {
        this.postionPageID = postionPageID;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getPicTextType()
    {
        return picTextType;
    }

    public void setPicTextType(String picTextType)
    {
        this.picTextType = picTextType;
    }

    public String getEpgTemplateName()
    {
        return epgTemplateName;
    }

    public void setEpgTemplateName(String epgTemplateName)
    {
        this.epgTemplateName = epgTemplateName;
    }

    public String getContentName()
    {
        return contentName;
    }

    public void setContentName(String contentName)
    {
        this.contentName = contentName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getPictureSerialNo()
    {
        return pictureSerialNo;
    }

    public void setPictureSerialNo(String pictureSerialNo)
    {
        this.pictureSerialNo = pictureSerialNo;
    }

    public String getPicture()
    {
        return picture;
    }

    public void setPicture(String picture)
    {
        this.picture = picture;
    }

    public String getPictureAddr()
    {
        return pictureAddr;
    }

    public void setPictureAddr(String pictureAddr)
    {
        this.pictureAddr = pictureAddr;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public int getNewflag()
    {
        return newflag;
    }

    public void setNewflag(int newflag)
    {
        this.newflag = newflag;
    }

    public String getHttpUrl()
    {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl)
    {
        this.httpUrl = httpUrl;
    }

    public int getIsVideo()
    {
        return isVideo;
    }

    public void setIsVideo(int isVideo)
    {
        this.isVideo = isVideo;
    }

    public String getMediaCode()
    {
        return mediaCode;
    }

    public void setMediaCode(String mediaCode)
    {
        this.mediaCode = mediaCode;
    }

    public int getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(int mediaType)
    {
        this.mediaType = mediaType;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getShortDescription()
    {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription)
    {
        this.shortDescription = shortDescription;
    }

    public int getSortIndex()
    {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex)
    {
        this.sortIndex = sortIndex;
    }

    public int getContentStatus()
    {
        return contentStatus;
    }

    public void setContentStatus(int contentStatus)
    {
        this.contentStatus = contentStatus;
    }

    @Override
    public int hashCode()
    {
        // Hashes all twenty-four fields in declaration order; changing any of them, even sortIndex
        // or updateTime, gives a new code, so an item must not be changed while it is a key in a
        // hash-based map or set.
        return new HashCodeBuilder()
            .append(id)
            .append(contentId)
            .append(postionID)
            .append(postionPageID)
            .append(contentType)
            .append(picTextType)
            .append(epgTemplateName)
            .append(contentName)
            .append(description)
            .append(beginTime)
            .append(endTime)
            .append(pictureSerialNo)
            .append(picture)
            .append(pictureAddr)
            .append(createTime)
            .append(newflag)
            .append(httpUrl)
            .append(isVideo)
            .append(mediaCode)
            .append(mediaType)
            .append(updateTime)
            .append(shortDescription)
            .append(sortIndex)
            .append(contentStatus).toHashCode();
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
        CommunityContent other = (CommunityContent) obj;
        // Strings are compared with equals, so "A" and "a" differ and a null field matches only
        // null, while ints compare by value. The getClass test above means an instance of a
        // subclass is never equal to a plain CommunityContent.
        return new EqualsBuilder()
            .append(id, other.id)
            .append(contentId, other.contentId)
            .append(postionID, other.postionID)
            .append(postionPageID, other.postionPageID)
            .append(contentType, other.contentType)
            .append(picTextType, other.picTextType)
            .append(epgTemplateName, other.epgTemplateName)
            .append(contentName, other.contentName)
            .append(description, other.description)
            .append(beginTime, other.beginTime)
            .append(endTime, other.endTime)
            .append(pictureSerialNo, other.pictureSerialNo)
            .append(picture, other.picture)
            .append(pictureAddr, other.pictureAddr)
            .append(createTime, other.createTime)
            .append(newflag, other.newflag)
            .append(httpUrl, other.httpUrl)
            .append(isVideo, other.isVideo)
            .append(mediaCode, other.mediaCode)
            .append(mediaType, other.mediaType)
            .append(updateTime, other.updateTime)
            .append(shortDescription, other.shortDescription)
            .append(sortIndex, other.sortIndex)
            .append(contentStatus, other.contentStatus).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
