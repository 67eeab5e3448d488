/*
 * Stores one user's playback breakpoint for a content item, together with its update time, code,
 * content type and an end number. The entity id is a composite string of userSn, code and
 * contentType joined by "|". equals and hashCode look only at contentId and contentType. Two items
 * that are equal under equals can therefore report different entity ids, and two items with the
 * same entity id can be unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.springframework.util.StringUtils;

public class BreakpointItem implements Entity
{
    private static final long serialVersionUID = -1161436950843122558L;

    private String userId;

    private String userSn;

    private String breakpoint;

    private String updateTime;

    private String contentId;

    private String code;

    private String contentType;

    private String endNum;

    /**
     * Separator placed between the parts of getId; because the field is not static, each instance
     * holds its own copy.
     */
    private final String delimiter = "|";

    public String getUserSn()
    {
        return userSn;
    }

    public void setUserSn(String userSn)
    {
        this.userSn = userSn;
    }

    public String getBreakpoint()
    {
        return breakpoint;
    }

    public void setBreakpoint(String breakpoint)
    {
        this.breakpoint = breakpoint;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getEndNum()
    {
        return endNum;
    }

    public void setEndNum(String endNum)
    {
        this.endNum = endNum;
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
     * Spring's arrayToDelimitedString joins the three values in this order and writes a null value
     * as the text "null". For example, userSn "S1", code "C9" and contentType "VOD" give
     * "S1|C9|VOD".
     */
    public String getId()
    {
        return StringUtils.arrayToDelimitedString(new String[] { userSn,
            code, contentType }, delimiter);
    }

    @Override
    public String getEntityId()
    {
        return getId();
    }

    @Override
    public boolean equals(Object breakpoint)
    {
        if (this == breakpoint)
        {
            return true;
        }
        if (breakpoint == null)
        {
            return false;
        }
        if (getClass() != breakpoint.getClass())
        {
            return false;
        }
        BreakpointItem other = (BreakpointItem)breakpoint;
        // Only contentId and contentType decide equality; userSn, userId, breakpoint, updateTime,
        // code and endNum play no part.
        return new EqualsBuilder().append(this.contentId, other.contentId)
            .append(this.contentType, other.contentType)
            .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal items share a hash code.
        return new HashCodeBuilder().append(contentId)
            .append(contentType)
            .toHashCode();
    }

    @Override
    public String toString()
    {
        // Fixed-format text that names userSn, breakpoint, updateTime, contentId, code and
        // contentType in that order.
        return new StringBuilder().append("BreakpointItem [userSn=")
            .append(userSn)
            .append(", breakpoint=")
            .append(breakpoint)
            .append(", updateTime=")
            .append(updateTime)
            .append(", contentId=")
            .append(contentId)
            .append(", code=")
            .append(code)
            .append(", contentType=")
            .append(contentType)
            .append("]")
            .toString();
    }
}
