/*
 * Links one cast member to a VOD item and records the member's role type, names in two language
 * slots, a search code and a sequence, all as strings. The relation's own id serves as both getId
 * and the entity id. equals and hashCode cover all seven fields, so relations with the same id but
 * other differing values are unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;

public class CastVODRelation implements Entity
{
    /**
     * Fixed serialization version; changing it stops instances serialized earlier from
     * deserializing.
     */
    private static final long serialVersionUID = 4582031401429132593L;
    
    /**
     * Returned by both getId and getEntityId, and null until set.
     */
    private String id;
    
    private String castId;
    
    private String roleType;
    
    private String castNamelang1;
    
    private String castNamelang2;
    
    private String searchCode;
    
    /**
     * Held as text; nothing here checks that it is numeric.
     */
    private String sequence;
    
    public String getCastId()
    {
        return castId;
    }
    
    public void setCastId(String castId)
    {
        this.castId = castId;
    }
    
    public String getRoleType()
    {
        return roleType;
    }
    
    public void setRoleType(String roleType)
    {
        this.roleType = roleType;
    }
    
    public String getSearchCode()
    {
        return searchCode;
    }
    
    public void setSearchCode(String searchCode)
    {
        this.searchCode = searchCode;
    }
    
    public String getSequence()
    {
        return sequence;
    }
    
    public void setSequence(String sequence)
    {
        this.sequence = sequence;
    }
    
    @Override
    public int hashCode()
    {
        // Each step multiplies the running result by 31 and adds one field's hash, or 0 for null.
        // With every field null, the result is 1 multiplied by 31 seven times and wrapped into int
        // range.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((castId == null) ? 0 : castId.hashCode());
        result =
            prime * result + ((castNamelang1 == null) ? 0 : castNamelang1.hashCode());
        result =
            prime * result + ((castNamelang2 == null) ? 0 : castNamelang2.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((roleType == null) ? 0 : roleType.hashCode());
        result = prime * result + ((searchCode == null) ? 0 : searchCode.hashCode());
        result = prime * result + ((sequence == null) ? 0 : sequence.hashCode());
        return result;
    }
    
    public void setCastNamelang1(String castNamelang1)
    {
        this.castNamelang1 = castNamelang1;
    }
    
    public String getCastNamelang1()
    {
        return castNamelang1;
    }
    
    public void setCastNamelang2(String castNamelang2)
    {
        this.castNamelang2 = castNamelang2;
    }
    
    public String getCastNamelang2()
    {
        return castNamelang2;
    }
    
    @Override
    public boolean equals(Object castVODRelation)
    {
        // The identity short-cut comes first, then the null check, then an exact-class test, so
        // subclass instances are never equal to this class.
        if (this == castVODRelation)
        {
            return true;
        }
        if (castVODRelation == null)
        {
            return false;
        }
        if (getClass() != castVODRelation.getClass())
        {
            return false;
        }
        CastVODRelation other = (CastVODRelation)castVODRelation;
        // Uses the same seven fields as hashCode, which keeps equal relations on equal hash codes;
        // a null field matches only null.
        return new EqualsBuilder().append(this.id, other.id)
            .append(this.castId, other.castId)
            .append(this.roleType, other.roleType)
            .append(this.castNamelang1, other.castNamelang1)
            .append(this.castNamelang2, other.castNamelang2)
            .append(this.searchCode, other.searchCode)
            .append(this.sequence, other.sequence)
            .isEquals();
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * The same value as getId, so an unset id gives a null entity id.
     */
    @Override
    public String getEntityId()
    {
        return id;
    }
    
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
