/*
 * Records one recommendation of a content from a friend to a user, with a content type, a time as
 * text and an integer code. The entity key joins user, friend and content ids, so the same friend
 * recommending the same content twice yields one key. equals also checks type, time and code.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A content recommended by a friend (FMC).
 */
public class FmcRecommondInfo implements Entity
{
    private static final long serialVersionUID = 1L;

    private String contentId;

    private int contentType;

    private String friendId;

    private String recommondTime;

    /**
     * Integer code, 0 when unset, compared in equals and hashCode like the other fields; its
     * values mean nothing to this class.
     */
    private int tvmsCode;

    private String userId;

    public String getEntityId()
    {
        // Order is user, friend, content: userId "u1", friendId "f2" and contentId "c3" give
        // "u1_f2_c3".
        return userId + "_" + friendId + "_" + contentId;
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

    public String getFriendId()
    {
        return friendId;
    }

    public void setFriendId(String friendId)
    {
        this.friendId = friendId;
    }

    public String getRecommondTime()
    {
        return recommondTime;
    }

    public void setRecommondTime(String recommondTime)
    {
        this.recommondTime = recommondTime;
    }

    public int getTvmsCode()
    {
        return tvmsCode;
    }

    public void setTvmsCode(int tvmsCode)
    {
        this.tvmsCode = tvmsCode;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * Same six fields as equals, in the same order, so equal records hash alike under
     * HashCodeBuilder's 17 seed and 37 multiplier.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(contentId)
            .append(contentType)
            .append(friendId)
            .append(recommondTime)
            .append(tvmsCode)
            .append(userId).toHashCode();
    }

    /**
     * Two recommendations with the same key but different recommondTime values are unequal.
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
        FmcRecommondInfo other = (FmcRecommondInfo) obj;
        return new EqualsBuilder()
            .append(contentId, other.contentId)
            .append(contentType, other.contentType)
            .append(friendId, other.friendId)
            .append(recommondTime, other.recommondTime)
            .append(tvmsCode, other.tvmsCode)
            .append(userId, other.userId).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
