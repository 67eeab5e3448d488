/*
 * Holds one group's id, name, description, parent id, status and definition as a mutable bean.
 * groupId is the entity identifier, and all six fields take part in equals and hashCode. parentId
 * is only a String held here; no reference to another object is kept or checked, so any hierarchy
 * must be resolved by looking ids up elsewhere.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A user group.
 */
public class UserGroup implements Entity
{
    private static final long serialVersionUID = 1L;

    private String groupId;

    private String groupName;

    private String description;

    /**
     * Not compared with groupId or with any other value in this class.
     */
    private String parentId;

    /**
     * An int status stored as given, 0 until set.
     */
    private int status;

    private String definition;

    /**
     * Returns groupId, so changing the name through setGroupName leaves the identifier alone but
     * still changes equals and hashCode.
     */
    public String getEntityId()
    {
        return groupId;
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getDefinition()
    {
        return definition;
    }

    public void setDefinition(String definition)
    {
        this.definition = definition;
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(groupId)
            .append(groupName)
            .append(description)
            .append(parentId)
            .append(status)
            .append(definition).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // An exact class match is required, so subclasses of UserGroup never compare equal to it.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        UserGroup other = (UserGroup) obj;
        // Two groups with the same groupId but different status are unequal, because status is
        // compared along with the rest.
        return new EqualsBuilder()
            .append(groupId, other.groupId)
            .append(groupName, other.groupName)
            .append(description, other.description)
            .append(parentId, other.parentId)
            .append(status, other.status)
            .append(definition, other.definition).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
