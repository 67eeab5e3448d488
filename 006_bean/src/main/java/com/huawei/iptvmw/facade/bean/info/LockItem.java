/*
 * Records one locked content for a user serial number, with the content's code, type, name and
 * description. The entity key is the user serial and content id joined by an underscore. equals
 * and hashCode compare all six fields, so two records with the same key but different names are
 * unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A content the user has locked (parental lock).
 */
public class LockItem implements Entity
{
    private static final long serialVersionUID = 1L;

    private String code;

    private String contentId;

    /**
     * A String here, while EvaluateResultItem, FirstPageParam, FmcRecommondInfo and GenericBill
     * store contentType as an int, so values move between them only with a conversion.
     */
    private String contentType;

    private String description;

    private String name;

    private String usersn;

    public String getEntityId()
    {
        // usersn "s1" and contentId "c2" give "s1_c2"; a null part appears as the text "null".
        return usersn + "_" + contentId;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUsersn()
    {
        return usersn;
    }

    public void setUsersn(String usersn)
    {
        this.usersn = usersn;
    }

    /**
     * Same six fields and order as equals; HashCodeBuilder seeds 17, multiplies by 37 per field,
     * and adds nothing for a null String.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(code)
            .append(contentId)
            .append(contentType)
            .append(description)
            .append(name)
            .append(usersn).toHashCode();
    }

    /**
     * Rejects null and subclasses before the cast; EqualsBuilder then treats two null Strings as
     * equal.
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
        LockItem other = (LockItem) obj;
        return new EqualsBuilder()
            .append(code, other.code)
            .append(contentId, other.contentId)
            .append(contentType, other.contentType)
            .append(description, other.description)
            .append(name, other.name)
            .append(usersn, other.usersn).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
