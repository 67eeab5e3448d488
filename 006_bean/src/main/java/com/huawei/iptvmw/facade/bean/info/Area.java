/*
 * Holds one node of an area tree as a mutable bean whose parent id, child ids, layer, leaf flag
 * and related area ids are plain fields set one by one, with nothing here checking that they agree
 * with each other. The entity id comes from the numeric id alone, while equals and hashCode
 * compare every field, arrays by their elements.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An area of the area tree; childIds hold the ids of its children.
 */
public class Area implements Entity
{
    private static final long serialVersionUID = 1L;

    private int[] childIds;

    private String foreignSn;

    private int id;

    private int layerId;

    private boolean leaf;

    private String name;

    private int parentId;

    private String[] relationAreaIds;

    private double scale;

    public String getEntityId()
    {
        // The int id becomes its decimal text, so id 42 gives "42" and an unset id gives "0"; two
        // areas that differ only in name or children still share one entity id.
        return String.valueOf(id);
    }

    public int[] getChildIds()
    {
        return childIds;
    }

    public void setChildIds(int[] childIds)
    {
        // Keeps the caller's array itself, not a copy, so changing its elements later also changes
        // what equals and hashCode see for this area.
        this.childIds = childIds;
    }

    public String getForeignSn()
    {
        return foreignSn;
    }

    public void setForeignSn(String foreignSn)
    {
        this.foreignSn = foreignSn;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getLayerId()
    {
        return layerId;
    }

    public void setLayerId(int layerId)
    {
        this.layerId = layerId;
    }

    public boolean isLeaf()
    {
        return leaf;
    }

    public void setLeaf(boolean leaf)
    {
        this.leaf = leaf;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getParentId()
    {
        return parentId;
    }

    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }

    public String[] getRelationAreaIds()
    {
        return relationAreaIds;
    }

    public void setRelationAreaIds(String[] relationAreaIds)
    {
        this.relationAreaIds = relationAreaIds;
    }

    public double getScale()
    {
        return scale;
    }

    public void setScale(double scale)
    {
        this.scale = scale;
    }

    @Override
    public int hashCode()
    {
        // The int[] and String[] fields go to HashCodeBuilder's array overloads, which hash
        // element by element, so two distinct arrays with the same contents give the same code, in
        // step with equals.
        return new HashCodeBuilder()
            .append(childIds)
            .append(foreignSn)
            .append(id)
            .append(layerId)
            .append(leaf)
            .append(name)
            .append(parentId)
            .append(relationAreaIds)
            .append(scale).toHashCode();
    }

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
        Area other = (Area) obj;
        // Arrays are compared by length and elements, and a null array matches only null; scale is
        // compared by its bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
        return new EqualsBuilder()
            .append(childIds, other.childIds)
            .append(foreignSn, other.foreignSn)
            .append(id, other.id)
            .append(layerId, other.layerId)
            .append(leaf, other.leaf)
            .append(name, other.name)
            .append(parentId, other.parentId)
            .append(relationAreaIds, other.relationAreaIds)
            .append(scale, other.scale).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
