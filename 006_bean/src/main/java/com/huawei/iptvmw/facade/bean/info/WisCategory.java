/*
 * Holds one category record of the Wis service: an id, a type, a name, a level number, a parent
 * id, a sequence number, a remark, and the operator ids and times of its creation and last update.
 * The id doubles as the entity id. Every field takes part in equality and hashing, so two records
 * with the same id but a different remark or update time are unequal. Times and operator ids are
 * plain strings that nothing here parses or checks.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A category of the information (Wis) service.
 */
public class WisCategory implements Entity
{
    private static final long serialVersionUID = 1L;

    private String id;

    private int type;

    private String name;

    private int categoryLevel;

    /**
     * Stored as given; nothing here checks that it names an existing category or that it differs
     * from id.
     */
    private String parentId;

    private int sequence;

    private String remark;

    private String createOperId;

    /**
     * Kept as text with no enforced format, and equality compares the raw strings, so the same
     * instant written two ways does not match.
     */
    private String createTime;

    private String updateOperId;

    private String updateTime;

    /**
     * Returns the string id unchanged, so an unset id gives null rather than an empty string.
     */
    public String getEntityId()
    {
        return id;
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getCategoryLevel()
    {
        return categoryLevel;
    }

    public void setCategoryLevel(int categoryLevel)
    {
        this.categoryLevel = categoryLevel;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public int getSequence()
    {
        return sequence;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getCreateOperId()
    {
        return createOperId;
    }

    public void setCreateOperId(String createOperId)
    {
        this.createOperId = createOperId;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getUpdateOperId()
    {
        return updateOperId;
    }

    public void setUpdateOperId(String updateOperId)
    {
        this.updateOperId = updateOperId;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    /**
     * Hashes the same eleven fields that equals compares, in the same order; HashCodeBuilder
     * accepts null strings, so unset fields do not throw.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(id)
            .append(type)
            .append(name)
            .append(categoryLevel)
            .append(parentId)
            .append(sequence)
            .append(remark)
            .append(createOperId)
            .append(createTime)
            .append(updateOperId)
            .append(updateTime).toHashCode();
    }

    /**
     * Two categories are equal only when both are exactly WisCategory and all eleven fields match;
     * two nulls in the same string field count as equal.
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
        WisCategory other = (WisCategory) obj;
        return new EqualsBuilder()
            .append(id, other.id)
            .append(type, other.type)
            .append(name, other.name)
            .append(categoryLevel, other.categoryLevel)
            .append(parentId, other.parentId)
            .append(sequence, other.sequence)
            .append(remark, other.remark)
            .append(createOperId, other.createOperId)
            .append(createTime, other.createTime)
            .append(updateOperId, other.updateOperId)
            .append(updateTime, other.updateTime).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
