/*
 * Links one content, given by id and type, to a category at an order index, as a mutable bean
 * whose equals and hashCode compare all five fields. The int id doubles as the entity identifier
 * in String form.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Publishes a content in a category at an order index.
 */
public class PublishRelation implements Entity
{
    private static final long serialVersionUID = 1L;

    private String categoryId;

    private String contentId;

    private String contentType;

    /**
     * Defaults to 0, so an unset relation still has the entity identifier "0" rather than null.
     */
    private int id;

    /**
     * Stored as given; nothing here keeps indexes unique or contiguous within a category.
     */
    private int orderIndex;

    /**
     * String.valueOf turns the int into decimal text: id 42 gives "42", and id -1 gives "-1".
     */
    public String getEntityId()
    {
        return String.valueOf(id);
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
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

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getOrderIndex()
    {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex)
    {
        this.orderIndex = orderIndex;
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(categoryId)
            .append(contentId)
            .append(contentType)
            .append(id)
            .append(orderIndex).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Two relations with the same id but different categories or order indexes are not equal,
        // because every field is compared, not only the identifier.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        PublishRelation other = (PublishRelation) obj;
        return new EqualsBuilder()
            .append(categoryId, other.categoryId)
            .append(contentId, other.contentId)
            .append(contentType, other.contentType)
            .append(id, other.id)
            .append(orderIndex, other.orderIndex).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
