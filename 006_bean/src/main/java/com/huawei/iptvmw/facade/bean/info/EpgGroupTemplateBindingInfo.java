/*
 * Links one EPG group, by id and name, to a template by name, with a service provider id, under
 * its own numeric record id. That record id, as text, is the entity key; equals and hashCode
 * compare all five fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Binds an EPG template to an EPG group.
 */
public class EpgGroupTemplateBindingInfo implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * Record id behind the entity key; left unset it is 0, giving key "0".
     */
    private int id;

    /**
     * Stored as a String although EpgGroup keeps groupid as an int, so comparing the two needs
     * something like String.valueOf on the int side.
     */
    private String groupId;

    private String groupName;

    /**
     * Holds a template name, the same kind of value EpgDefaultTemplate returns from getEntityId.
     */
    private String templateName;

    private String spID;

    public String getEntityId()
    {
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

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getTemplateName()
    {
        return templateName;
    }

    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    public String getSpID()
    {
        return spID;
    }

    public void setSpID(String spID)
    {
        this.spID = spID;
    }

    /**
     * Field order matches equals; HashCodeBuilder seeds 17 and multiplies by 37 before each field,
     * with a null String adding nothing.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(id)
            .append(groupId)
            .append(groupName)
            .append(templateName)
            .append(spID).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Null and other classes, subclasses included, are rejected before the cast so it cannot
        // fail.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        EpgGroupTemplateBindingInfo other = (EpgGroupTemplateBindingInfo) obj;
        // Two bindings with the same group and template but different record ids are unequal,
        // since id is compared first like any other field.
        return new EqualsBuilder()
            .append(id, other.id)
            .append(groupId, other.groupId)
            .append(groupName, other.groupName)
            .append(templateName, other.templateName)
            .append(spID, other.spID).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
