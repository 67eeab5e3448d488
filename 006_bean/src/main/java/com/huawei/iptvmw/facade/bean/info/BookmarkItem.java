/*
 * Records where playback of a content item stopped, together with user, time, naming and
 * business-domain data. Its id is composite: getId joins usersn, code and supCode with "|", and
 * setId splits such a string back into those three fields. Because getId writes a null field as
 * the text "null" and setId turns "null" back into null, setId(getId()) restores the same three
 * fields. getEntityId returns the composite id, and equals and hashCode cover every instance
 * field.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.springframework.util.StringUtils;

/**
 * Class description: 记录断点信息，用于将用户停止播放的位置记录下来，当用户下次播放之前播放的节目时， 可以继续从上次的位置播放。
 */
public class BookmarkItem implements Entity
{

    /**
     * The default value given to superVodId when an instance is created.
     */
    public static final String DEFAULT_SUPERVODID = "-1";

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 7047350950860997782L;

    /**
     * 开始时间
     */
    private String beginTime;

    /**
     * 供应商ID
     */
    private String supCode;

    /**
     * 内容ID
     */
    private String contentId;

    /**
     * 分隔符
     */
    private final String delimiter = "|";

    /**
     * 描述
     */
    private String description;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 名称
     */
    private String name;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * Stays "-1" until setSuperVodId is called.
     */
    private String superVodId = DEFAULT_SUPERVODID;

    /**
     * 用户账号
     */
    private String usersn;

    /**
     * The middle part of the composite id, between usersn and supCode.
     */
    private String code;

    private String userName;

    private String userId;

    /**
     * False until setShiftable is called; read through isShiftable.
     */
    private boolean isShiftable = false;

    private String bizDomain;

    private String vestedUserId;

    private String vestedUserName;

    private String uicId;

    public String getUicId()
    {
        return uicId;
    }

    public void setUicId(String uicId)
    {
        this.uicId = uicId;
    }

    public String getSupCode()
    {
        return supCode;
    }

    public void setSupCode(String supCode)
    {
        this.supCode = supCode;
    }

    public String getVestedUserName()
    {
        return vestedUserName;
    }

    public void setVestedUserName(String vestedUserName)
    {
        this.vestedUserName = vestedUserName;
    }

    public String getVestedUserId()
    {
        return vestedUserId;
    }

    public void setVestedUserId(String vestedUserId)
    {
        this.vestedUserId = vestedUserId;
    }

    public String getBizDomain()
    {
        return bizDomain;
    }

    public void setBizDomain(String bizDomain)
    {
        this.bizDomain = bizDomain;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public String getContentId()
    {
        return contentId;
    }

    public String getDescription()
    {
        return description;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public String getId()
    {
        // A null element is written as the text "null". For example, usersn "u1", code null and
        // supCode "s2" give "u1|null|s2".
        return StringUtils.arrayToDelimitedString(new String[] { usersn, code, supCode }, delimiter);
    }

    public String getName()
    {
        return name;
    }

    public boolean isShiftable()
    {
        return isShiftable;
    }

    public void setShiftable(boolean isShiftable)
    {
        this.isShiftable = isShiftable;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public String getUsersn()
    {
        return usersn;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setId(String id)
    {
        // A null, empty or whitespace-only id leaves all three fields unchanged.
        if (!StringUtils.hasText(id))
        {
            return;
        }
        // Splitting keeps empty pieces, so "u1||s2" sets code to the empty string, not null.
        String[] array = StringUtils.delimitedListToStringArray(id, delimiter);
        // id 参数有效性判断
        if (StringUtils.countOccurrencesOf(getId(), delimiter) != StringUtils.countOccurrencesOf(id, delimiter))
        {
            // getId normally holds two "|" (more only if a field itself contains one). An id with
            // a different count is rejected before any field changes, so "u1|c2" throws.
            throw new IllegalArgumentException(
                    "Id is invalid, bookmarkItem is composite id [usersn, code, supCode], id:[" + id + "]");
        }

        // 置空处理 "null"
        for (int i = 0; i < array.length; i++)
        {
            // Undoes getId's "null" text. Only the exact lowercase word is turned into null.
            if (array[i].equals("null"))
            {
                array[i] = null;
            }
        }
        // Only the first three pieces are used. Fields are written in order usersn, code, supCode,
        // matching the order getId joins them.
        usersn = array[0];
        code = array[1];
        supCode = array[2];
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUsersn(String usersn)
    {
        this.usersn = usersn;
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    public void setSuperVodId(String superVodId)
    {
        this.superVodId = superVodId;
    }

    public String getSuperVodId()
    {
        return superVodId;
    }

    public String getEntityId()
    {
        // Because it is the composite id, the entity id changes whenever usersn, code or supCode
        // is set.
        return getId();
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same eighteen fields, in the same order, that equals compares, so equal items
        // always hash alike.
        return new HashCodeBuilder().append(beginTime).append(supCode).append(contentId).append(delimiter)
                .append(description).append(endTime).append(name).append(updateTime).append(superVodId).append(usersn)
                .append(code).append(userName).append(userId).append(isShiftable).append(bizDomain)
                .append(vestedUserId).append(vestedUserName).append(uicId).toHashCode();
    }

    @Override
    public boolean equals(Object bookmarkItem)
    {
        if (this == bookmarkItem)
        {
            return true;
        }
        if (bookmarkItem == null)
        {
            return false;
        }
        if (getClass() != bookmarkItem.getClass())
        {
            return false;
        }
        BookmarkItem other = (BookmarkItem) bookmarkItem;
        // delimiter is the same "|" on every instance, so that entry never decides the result. The
        // other fields must all match.
        return new EqualsBuilder().append(beginTime, other.beginTime).append(supCode, other.supCode)
                .append(contentId, other.contentId).append(delimiter, other.delimiter)
                .append(description, other.description).append(endTime, other.endTime).append(name, other.name)
                .append(updateTime, other.updateTime).append(superVodId, other.superVodId).append(usersn, other.usersn)
                .append(code, other.code).append(userName, other.userName).append(userId, other.userId)
                .append(isShiftable, other.isShiftable).append(bizDomain, other.bizDomain)
                .append(vestedUserId, other.vestedUserId).append(vestedUserName, other.vestedUserName)
                .append(uicId, other.uicId).isEquals();
    }
}
