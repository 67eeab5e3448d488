/*
 * Records an item with its own String id and int type, attached to a content given by id and
 * content type. The id doubles as the entity identifier, while equals and hashCode compare all
 * four fields in the same order.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Trailer or background music of a content.
 */
public class TrailerBGMusic implements Entity
{
    private static final long serialVersionUID = 1L;

    private String contentId;

    private String contentType;

    private String id;

    /**
     * An int code kept as given and 0 by default; the class does not restrict which values are
     * allowed.
     */
    private int type;

    /**
     * Reads the same field as getId, so the identifier follows setId.
     */
    public String getEntityId()
    {
        return id;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(contentId)
            .append(contentType)
            .append(id)
            .append(type).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // A subclass instance is never equal to a TrailerBGMusic, because the classes must match
        // exactly.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        TrailerBGMusic other = (TrailerBGMusic) obj;
        // A null String matches only null, and the comparison stops at the first pair that
        // differs.
        return new EqualsBuilder()
            .append(contentId, other.contentId)
            .append(contentType, other.contentType)
            .append(id, other.id)
            .append(type, other.type).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
