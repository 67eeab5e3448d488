/*
 * Records one user's result for one content: content id and type, an integer result, a time string
 * and the user id. Its entity key joins user id and content id with an underscore, giving one key
 * per user and content. equals also compares type, result and time, so two items with the same key
 * can still differ.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A user's evaluation (result) of a content.
 */
public class EvaluateResultItem implements Entity
{
    private static final long serialVersionUID = 1L;

    private String contentid;

    private int contenttype;

    private int result;

    /**
     * Raw text: no format is parsed or checked here, and equals compares it character for
     * character.
     */
    private String time;

    private String userid;

    public String getEntityId()
    {
        // For userid "u1" and contentid "c9" this gives "u1_c9"; string concatenation writes a
        // null part as the text "null".
        return userid + "_" + contentid;
    }

    public String getContentid()
    {
        return contentid;
    }

    public void setContentid(String contentid)
    {
        this.contentid = contentid;
    }

    public int getContenttype()
    {
        return contenttype;
    }

    public void setContenttype(int contenttype)
    {
        this.contenttype = contenttype;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    /**
     * Covers the same five fields as equals, so equal items hash alike; changing result or time
     * through a setter changes the hash.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(contentid)
            .append(contenttype)
            .append(result)
            .append(time)
            .append(userid).toHashCode();
    }

    /**
     * Two items sharing the key "u1_c9" but with different result values are unequal, so a HashSet
     * can hold both at once.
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
        EvaluateResultItem other = (EvaluateResultItem) obj;
        return new EqualsBuilder()
            .append(contentid, other.contentid)
            .append(contenttype, other.contenttype)
            .append(result, other.result)
            .append(time, other.time)
            .append(userid, other.userid).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
